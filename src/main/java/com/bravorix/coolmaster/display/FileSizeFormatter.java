package com.bravorix.coolmaster.display;

import java.text.DecimalFormat;

/**
 * Formats memory sizes for the running-apps list and holds the offset added to the battery
 * temperature on the home screen.
 */
public class FileSizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    // Degrees added to the battery reading; the battery sensor is shown as it reads.
    private static final float TEMPERATURE_OFFSET = 0f;

    // 1024-based units with at most one decimal: 20971520 gives "20 MB", 1536 gives "1.5 KB".
    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("#.#").format(size) + " " + UNITS[unit];
    }

    public static float getTemperatureOffset() {
        return TEMPERATURE_OFFSET;
    }
}
