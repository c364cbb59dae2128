// Stands in for the logger switch of Baidu's speech synthesis SDK (com.baidu.tts), which is not served
// and runs native code: only whether the SDK logs.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {

    private static volatile boolean printable;

    public static void printable(boolean printable) {
        LoggerProxy.printable = printable;
    }

    public static boolean isPrintable() {
        return printable;
    }
}
