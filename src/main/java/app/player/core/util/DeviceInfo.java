package app.player.core.util;

import java.io.BufferedReader;
import java.io.FileReader;

/** CPU temperature in degrees, read from the thermal zone; "0" when it cannot be read. */
public class DeviceInfo {

    public static String cpuTemperature() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"))) {
            float value = Float.parseFloat(reader.readLine().trim());
            return String.valueOf(value > 1000 ? value / 1000 : value);
        } catch (Exception e) {
            return "0";
        }
    }
}
