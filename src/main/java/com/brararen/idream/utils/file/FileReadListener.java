package com.brararen.idream.utils.file;

/**
 * What TextFileUtils.readLines tells while it reads a text file: the start, each line, then either
 * onFinish (every line was handed over) or onReadComplete (there was no file to read).
 */
public interface FileReadListener {

    void onStart();

    void onLine(String line);

    void onReadComplete();

    void onFinish();
}
