/*
 * Acts as a crash hook for uncaught exceptions. It appends device details to the stack trace and
 * prints the trace to logcat. When external storage is mounted, it also saves the trace to a
 * timestamped file under error_log. It then passes the exception on to whatever handler was the
 * default when this object was built. The constructor only records that earlier handler, so
 * installing this instance as the default is left to the caller.
 */
package com.fennotix.wonder_3.tools;

import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 自定义异常捕获处理类
 */
public class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 默认的异常处理器和应用程序目录
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * This path is resolved once at construction; the trailing slash lets writeLogFile append the
     * file name directly.
     */
    private final String logDirectory = Environment.getExternalStorageDirectory().getPath() + "/error_log/";

    /**
     * 标记
     */
    private final String tag = "My UncaughtExceptionHandler";


    public CrashLogHandler() {

        // 获取默认的异常捕获器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }


    /**
     * 异常信息输出到日志文件
     *
     * @param directory 日志目录
     * @param log       异常信息
     */
    private void writeLogFile(String directory, String log) {
        File dirFile = new File(directory);

        // If the folder cannot be created, opening the file below throws FileNotFoundException,
        // which the catch prints.
        if (!dirFile.exists())
            dirFile.mkdirs();

        // The name carries the crash time down to seconds between "wonder_" and ".log".
        String fileName = "wonder_" + DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis()) + ".log";
        String logFile = directory + fileName;

        try (FileOutputStream outStream = new FileOutputStream(logFile)) {
            OutputStreamWriter writer = new OutputStreamWriter(outStream);
            BufferedWriter bw = new BufferedWriter(writer);

            bw.write(log);
            bw.newLine();

            bw.close();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 捕获异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        StackTraceElement[] stacktrace = ex.getStackTrace();
        // Three slots are added after the real frames, so a 10-frame trace becomes 13, with model,
        // OS release and build fingerprint at indices 10, 11 and 12.
        StackTraceElement[] trace = new StackTraceElement[stacktrace.length + 3];
        System.arraycopy(stacktrace, 0, trace, 0, stacktrace.length);
        // Each extra element uses class Android and a label as method, with the value in the
        // file-name slot and -1 as line, so it prints like an ordinary "at" line.
        trace[stacktrace.length + 0] = new StackTraceElement("Android", "MODEL", Build.MODEL, -1);
        trace[stacktrace.length + 1] = new StackTraceElement("Android", "VERSION", Build.VERSION.RELEASE, -1);
        trace[stacktrace.length + 2] = new StackTraceElement("Android", "FINGERPRINT", Build.FINGERPRINT, -1);

        // This changes the exception object itself, so the earlier default handler also receives
        // the extra frames.
        ex.setStackTrace(trace);
        ex.printStackTrace(pw);
        String log = sw.toString();
        pw.close();

        Log.e(tag, log);


        // 如果有SD卡，进行写入操作
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The file is written before delegating, so it already exists when the earlier handler
            // runs.
            writeLogFile(logDirectory, log);
        }


        // 去交给默认的异常捕获器处理
        defaultHandler.uncaughtException(thread, ex);
    }
}
