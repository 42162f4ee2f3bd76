/*
 * Groups inspection state codes into three public arrays, labelled by their comments.
 */
package com.bratenor.nsc1.util;

public class StringArrayForInspect {
    //告知整改
    public static String[] stateToGroup={"1","2","3"};
    //告知整改
    public static String[] stateToMajor1={"4","503"};
    //责令整改
    public static String[] stateToMajor2={"501","502"};
}
