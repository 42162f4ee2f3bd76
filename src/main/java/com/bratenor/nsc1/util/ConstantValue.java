package com.bratenor.nsc1.util;

import android.Manifest;

import com.bratenor.nsc1.db.model.Process;

import java.util.List;

/**
 * Values shared between screens.
 */
public class ConstantValue {
    /** The permissions asked for before the camera opens (request code 321). */
    public static String[] permission = {Manifest.permission.CAMERA};
    /** The process the open screen works on (督办, 跟进, 验收). */
    public static Process sFllowProcess;
    /** The 督办 being re-edited: its info text, content and the pictures it had before. */
    public static String infos;
    public static String content;
    public static List beforeAttachment;
}
