/*
 * Turns a byte count into text with 1024-based Byte, KB, MB or GB units and two decimals; exact 1
 * KB, 1 MB and 1 GB print without decimals.
 */
package unnamed;

import java.text.DecimalFormat;

public class FileSizeFormatter {
    public String formatSize(long bytes) {
        DecimalFormat df = new DecimalFormat("0.00");
        String formattedSize;

        if (bytes < 1024) {
            formattedSize = bytes + " Byte";
        } else if (bytes < 1024 * 1024) {
            if (bytes == 1024) {
                formattedSize = "1 KB";
            } else {
                // The quotient passes through float before formatting, so 1536 bytes gives 1.5 and
                // prints as "1.50 KB".
                formattedSize = df.format((float) (bytes / 1024.0)) + " KB";
            }
        } else if (bytes < 1024 * 1024 * 1024) {
            if (bytes == 1024 * 1024) {
                formattedSize = "1 MB";
            } else {
                formattedSize = df.format((float) (bytes / (1024.0 * 1024.0))) + " MB";
            }
        } else {
            // Any count from a GB up stays in GB, since no larger unit exists.
            if (bytes == 1024 * 1024 * 1024) {
                formattedSize = "1 GB";
            } else {
                formattedSize = df.format((float) (bytes / (1024.0 * 1024.0 * 1024.0))) + " GB";
            }
        }

        return formattedSize;
    }

}
