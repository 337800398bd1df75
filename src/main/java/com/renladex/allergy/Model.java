/*
 * Holds application-wide state with no methods, extending Application so one instance exists for
 * the process and can be reached by casting getApplicationContext. Most fields are static and are
 * read and written directly as Model.field from any class, while the rest are instance fields
 * reached through that cast. The fields are mostly string lists of names and ids, the selected
 * restaurant and dish as strings, a stored latitude and longitude, counters, and status flags kept
 * as strings starting at "0".
 */
package com.renladex.allergy;

import android.app.Application;

import java.util.ArrayList;

public class Model extends Application {
	public String status = "0";
	int parrlen = 0;
	/**
	 * Unlike palid, this list is an instance field, so it is reached through the application
	 * object rather than the class.
	 */
	public ArrayList<String> palname = new ArrayList<String>();
	/**
	 * Static lists live as long as the process and are shared by every reader. Nothing here pairs
	 * a name list with its id list, so matching entries by index depends on the callers.
	 */
	public static ArrayList<String> allergyname = new ArrayList<String>();
	public static ArrayList<String> allergyid = new ArrayList<String>();
	public static ArrayList<String> prefname = new ArrayList<String>();
	public static ArrayList<String> prefid = new ArrayList<String>();
	public static ArrayList<String> quickallergens = new ArrayList<String>();
	public static String dishnameselected,dishselected;
	public static int home = 0;
	public static int rest = 0;
	public static int dish = 0;
	public static int ingredient = 0;
	/**
	 * These default to 0.0 until a location is stored.
	 */
	public static double latitude_model;
	public static double longitude_model;
	public String status1 = "0";
	public String status2 = "0";
	public String Taskprogress;
	/**
	 * Empty until an activity assigns a mode, and MainActivity.qsearch sets it to "3".
	 */
	public static String searchmode = "";
	public static String restidselected,restnameselected,restdishname2,restdishprice2,restdishcategory2,restdishings2,restdishimage2;
	public static boolean flag = true;
	public static ArrayList<String> alname = new ArrayList<String>();
	public static ArrayList<String> alid = new ArrayList<String>();
	public static ArrayList<String> alname1 = new ArrayList<String>();
	public static ArrayList<String> alid1 = new ArrayList<String>();
	public static String restdishid2,newresting2;
	public static ArrayList<String> palid = new ArrayList<String>();
	public static String dishnameentered;
	public static String rateobtained;
	public static String dishtobedeleted;
	public static String userrated = "0";
	
    /**
     * The fields below start as empty strings, so readers get "" rather than null until they are
     * set. Taskprogress above has no initializer and starts as null.
     */
    public String projectowner ="";
    public String Projectimage = "";
    public String Projectname = "";
    public String Projectclient = "";
    public String Projectsdate = "";
    public String Projectedate = "";
    public String Projectemployees = "";
    public String Projectdepartment = "";
    public String Projectdiscripton = "";
    public String Taskname = "";
    public String Taskdiscription = "";
    public String Taskstartdate = "";
    public String Taskenddate = "";
    public String Taskemployess = "";
}
