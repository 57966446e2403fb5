package com.ixrovia.accelerationlib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class PerformanceUtilsTest {

    @Test
    public void estimatePowerAndItsMain() {
        // kinetic energy gained per second, plus drag and rolling power at the end speed
        assertEquals(66823.6, PerformanceUtils.estimatePower(1, 95, 100, 1320, 0), 0.1);
        // climbing adds potential energy
        assertEquals(108883.6, PerformanceUtils.estimatePower(8, 0, 100, 1500, 10), 0.1);

        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            PerformanceUtils.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        assertEquals(89611.8, Double.parseDouble(printed.toString().trim()), 0.1);
    }
}
