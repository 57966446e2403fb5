// Stand-in (stubs/): the car's speed over a drive; not part of the app.
package com.ixrovia.stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a car on the road: its speed over time, read from a drive file. Each line holds
 * seconds and km/h; lines starting with '#' are comments. Speeds between points are interpolated.
 */
public class Drive {
    private final List<double[]> points = new ArrayList<>();

    public static Drive load(String path) throws IOException {
        Drive drive = new Drive();
        for (String line : Files.readAllLines(Paths.get(path))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\s+");
            drive.points.add(new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])});
        }
        return drive;
    }

    /** Speed in km/h at the given second of the drive. */
    public double speedAt(double seconds) {
        double[] previous = points.get(0);
        for (double[] point : points) {
            if (point[0] >= seconds) {
                if (point[0] == previous[0]) return point[1];
                return previous[1] + (point[1] - previous[1]) * (seconds - previous[0]) / (point[0] - previous[0]);
            }
            previous = point;
        }
        return previous[1];
    }

    /** Seconds from the last standstill until the car first reaches the given speed, or -1. */
    public double timeTo(double kmh) {
        double start = 0;
        for (double t = 0; t <= length(); t += 0.001) {
            if (speedAt(t) == 0) start = t;
            if (speedAt(t) >= kmh) return t - start;
        }
        return -1;
    }

    /** Seconds until the last point. */
    public double length() {
        return points.get(points.size() - 1)[0];
    }
}
