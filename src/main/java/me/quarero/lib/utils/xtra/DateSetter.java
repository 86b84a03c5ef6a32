package me.quarero.lib.utils.xtra;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns epoch milliseconds into a readable date, e.g. "05 Mar 2021, 04:30 PM".
 */
public class DateSetter {

    public String getStringDate(long millis) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
        // device's locale and time zone.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(millis));
    }
}
