package com.bratenor.nsc1.util;

/**
 * 常量类
 */

public class MyConstant {
    // XOR key bytes, cycled over the stream
    public static final int[] XOR = new int[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
    public static final int LENGTH = XOR.length;

}
