/*
 * Writes to a file through FileOutputStream after XORing each byte with the MyConstant key,
 * indexed by a running byte count, which mirrors MyInputStream. The counter starts at zero for
 * every instance, append-mode ones included.
 */
package com.bratenor.nsc1.util;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定义 输出流
 */


public class MyOutputStream extends FileOutputStream {
    private long count = 0;

    public MyOutputStream(File file) throws FileNotFoundException {
        super(file);
    }

    public MyOutputStream(File file, boolean append)
            throws FileNotFoundException {
        super(file, append);
    }

    public MyOutputStream(FileDescriptor fd) {
        super(fd);
    }

    public MyOutputStream(String path) throws FileNotFoundException {
        super(path);
    }

    public MyOutputStream(String path, boolean append) throws FileNotFoundException {
        super(path, append);
    }

    @Override
    public void write(int oneByte) throws IOException {

        oneByte = oneByte & 0x000000ff;
        // The masked value is XORed and masked again so it stays within 0–255. count advances only
        // after super.write returns.
        oneByte = (oneByte ^ MyConstant.XOR[(int)(count % MyConstant.LENGTH)]) & 0x000000ff;
        super.write(oneByte);

        count += 1;
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        if (buffer != null && buffer.length > 0) {
            // The loop stops at the array end or after count bytes, whichever comes first. A null
            // or empty buffer skips the transform and goes straight to super.write.
            for (int i = offset, j = 0; i < buffer.length && j < count; i++, j++) {
                // The caller's array is XORed in place, so after the call it holds the transformed
                // bytes, not the original data.
                buffer[i] = (byte) ((buffer[i] & 0x000000ff) ^ MyConstant.XOR[(int)(this.count % MyConstant.LENGTH)] & 0x000000ff);
                this.count += 1;
            }
        }

        super.write(buffer, offset, count);

    }

}
