/*
 * Formats a byte count as text in binary units, dividing by powers of 1024 and picking the largest
 * unit not above the value, up to GB.
 */
package com.fennovel.jmsmartutils.system;

public class JMConvert {

    public static String byte2FitMemorySize(final long byteSize) {
        // Three decimals by default, so 1536 gives "1.500KB".
        return byte2FitMemorySize(byteSize, 3);
    }

    /**
     * Byte转适合阅读的文件大小
     *
     * @param byteSize  目标大小(b)
     * @param precision 精度(小数点后面保留的位数)
     * @return X B/KB/MB/GB
     * @throws IllegalArgumentException precision小于零，或者byteSize < 0
     */
    public static String byte2FitMemorySize(final long byteSize, int precision) {
        if (precision < 0) {
            throw new IllegalArgumentException("precision shouldn't be less than zero!");
        }
        if (byteSize < 0) {
            throw new IllegalArgumentException("byteSize shouldn't be less than zero!");
        } else if (byteSize < 1024L) {
            // Formatting uses the default locale, so the decimal separator may be a comma.
            return String.format("%." + precision + "fB", (double) byteSize);
        } else if (byteSize < 1048576L) {
            return String.format("%." + precision + "fKB", (double) byteSize / 1024);
        } else if (byteSize < 1073741824L) {
            return String.format("%." + precision + "fMB", (double) byteSize / 1048576);
        } else {
            // GB is the largest unit, so 1099511627776 bytes (1024^4) gives "1024.000GB".
            return String.format("%." + precision + "fGB", (double) byteSize / 1073741824);
        }
    }
}
