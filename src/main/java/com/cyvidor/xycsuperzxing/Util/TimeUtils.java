package com.cyvidor.xycsuperzxing.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeUtils {
    /**
     * Counts calls since the process started, so two ids made in the same millisecond still
     * differ.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * The time now, as 2020-01-31 08:05:09.
     */
    public static String getCurrentTime() {
        // A new formatter for each call, because SimpleDateFormat is not safe to share between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * A new name each call: the time to the millisecond and a running count, as
     * 20200131080509123_7.
     */
    public static String createID() {
        // The count restarts with each launch, so ids from different launches differ only through
        // the time part.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + "_" + COUNT.incrementAndGet();
    }
}
