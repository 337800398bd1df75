/*
 * Declares an empty public class with no fields or methods.
 */
package com.renladex.allergy;

public class regu {

}
