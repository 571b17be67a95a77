/*
 * Reads a whole file into one byte array through java.nio Files, in a single call.
 */
package com.ym.vehicle.manager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileManager {

    // 读取文件的全部字节
    public static byte[] getBytesFromFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
