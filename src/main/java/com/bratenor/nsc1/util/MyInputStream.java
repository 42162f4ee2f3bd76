/*
 * Reads a file through FileInputStream and XORs each byte with the MyConstant key, cycling through
 * the key by stream position. Bytes written by MyOutputStream come back as written when both
 * streams start at position zero. The counter count is shared by skip and both read paths, so
 * mixing them keeps the key index aligned.
 */
package com.bratenor.nsc1.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 自定义带加密功能的  输入流
 * 利用异或读取  数据，然后再次异或，可以获得原本数据
 */

public class MyInputStream extends FileInputStream {
    private String tag = "MyInputStream";
    private long count = 0;
    public MyInputStream(File file) throws FileNotFoundException {
        super(file);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // count grows by the requested amount before the skip itself runs.
        count = count + byteCount;
        return super.skip(byteCount);
    }

    @Override
    public int read() throws IOException {
        int a = super.read();
        if (a < 0) {
            return a;
        }
        // Masking keeps only the low 8 bits, so the XOR result stays in 0–255 and -1 stays
        // reserved for end of stream.
        a = a&0x000000ff;
        // The key index is position modulo key length; with 12 entries, position 13 uses entry 1.
        a = (a ^ (MyConstant.XOR[(int)(count % MyConstant.LENGTH)]));
        a = a&0x000000ff;
        count +=1;
        return a;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {

        int ret = super.read(buffer, byteOffset, byteCount);

        // Only the ret bytes actually read are transformed; at end of stream ret is -1 and the
        // buffer is left untouched.
        if (ret >= 0) {

            for (int i = byteOffset; i < (byteOffset + ret); i++) {
                int b = buffer[i];
                b = b & 0x000000ff;
                buffer[i] = (byte) (b ^ (MyConstant.XOR[(int)(count % MyConstant.LENGTH)]));
                count += 1;
            }
        }

        return ret;
    }

    /**
     * Manual check that, twenty times, skips one byte and reads two into des[1] and des[2],
     * exercising key alignment across skips.
     */
    public static void main(String[] args) throws  Exception {
        MyInputStream fis = new MyInputStream(new File("d:/090caa07-9cd5-4154-87a6-51741f5a493c.bit"));

        byte[] des = new byte[4];

        for (int i = 0; i < 20; i++) {

            fis.skip(1);

            fis.read(des, 1, 2);

        }

        fis.close();

    }
}
