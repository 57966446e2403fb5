/*
 * Checks SerializationState's text round trip. Car stands for caller data: it writes its fields,
 * an optional nested car and a list of cars through the save methods and reads them back in
 * decode. The first test saves a car tree, rebuilds a state from saveToString and reads the tree
 * back. The second feeds hand-written text to readLong and readDouble.
 */
package com.ixrovia.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ixrovia.datastream.MeasureUnit;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerializationStateTest {

    /** A caller's data: a car with a nested towed car and a list of trailers. */
    public static class Car implements SerializableData<Car> {
        String name;
        Long kilometres;
        Double speed;
        MeasureUnit unit;
        Car towed;
        List<Car> trailers = new ArrayList<>();

        public Car() {
        }

        Car(String name, long kilometres, double speed) {
            this.name = name;
            this.kilometres = kilometres;
            this.speed = speed;
            this.unit = MeasureUnit.KMH;
        }

        @Override
        public void encode(SerializationState state, Car value) {
            state.saveString("name", value.name);
            state.saveLong("kilometres", value.kilometres);
            state.saveDouble("speed", value.speed);
            state.saveEnum("unit", value.unit);
            // A null towed car is not saved at all, and readObject in decode then gives null for
            // the missing key, as the test asserts for back.towed.towed.
            if (value.towed != null) state.saveObject("towed", value.towed);
            state.saveList("trailers", value.trailers);
        }

        @Override
        public Car decode(SerializationState state) {
            try {
                Car car = new Car();
                car.name = state.readString("name");
                car.kilometres = state.readLong("kilometres");
                car.speed = state.readDouble("speed");
                car.unit = state.readEnum("unit", MeasureUnit.class);
                car.towed = state.readObject("towed", Car.class);
                car.trailers = state.readList("trailers", Car.class);
                return car;
            } catch (SerializationException e) {
                // A failed read leaves decode as an unchecked IllegalStateException with the
                // SerializationException as its cause.
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void nestedObjectsAndListsSurviveTheText() throws Exception {
        Car car = new Car("van", 120000, 87.5);
        car.towed = new Car("old car", 300000, 0);
        // The trailer names contain '=' and '.', which the text format itself uses (as the second
        // test's ".a=abc" lines show), so they must come back unchanged.
        car.trailers = Arrays.asList(new Car("trailer=a", 10, 1.5), new Car("trailer.b", 20, 2.5));
        SerializationState state = new SerializationState();
        state.saveObject("car", car);
        state.saveLong("count", 1L);

        SerializationState read = new SerializationState(state.saveToString());
        Car back = read.readObject("car", Car.class);
        assertEquals("van", back.name);
        assertEquals(Long.valueOf(120000), back.kilometres);
        assertEquals(87.5, back.speed, 0);
        assertEquals(MeasureUnit.KMH, back.unit);
        assertEquals("old car", back.towed.name);
        assertNull(back.towed.towed);
        assertEquals(2, back.trailers.size());
        assertEquals("trailer=a", back.trailers.get(0).name);
        assertEquals(2.5, back.trailers.get(1).speed, 0);
        assertEquals(Long.valueOf(1), read.readLong("count"));
        // A missing key gives null from readObject and the given default from the two-argument
        // readLong.
        assertNull(read.readObject("bicycle", Car.class));
        assertEquals(Long.valueOf(7), read.readLong("missing", 7L));
    }

    @Test
    public void readLongAndReadDoubleRefuseTextThatIsNotANumber() throws Exception {
        // Each line is a dot, a key, '=' and the text. "abc" is no number, "1.5" is no whole
        // number, the empty text is neither, and "1.0E" has an exponent without digits. Key c is
        // tried only as a long and f only as a double.
        SerializationState state = new SerializationState(".a=abc\n.c=1.5\n.e=\n.f=1.0E");
        for (String key : new String[]{"a", "c", "e"}) {
            try {
                state.readLong(key);
                fail("read long " + key);
            } catch (SerializationException e) {
                // refused
            }
        }
        for (String key : new String[]{"a", "e", "f"}) {
            try {
                state.readDouble(key);
                fail("read double " + key);
            } catch (SerializationException e) {
                // refused
            }
        }
        // negative and large numbers, as saveLong and saveDouble write them, are read back
        state.saveLong("l", -3L);
        // A minus sign and an exponent, as saveDouble writes -1.5e10, must survive the text and
        // parse again.
        state.saveDouble("d", -1.5e10);
        SerializationState read = new SerializationState(state.saveToString());
        assertEquals(Long.valueOf(-3), read.readLong("l"));
        assertEquals(-1.5e10, read.readDouble("d"), 0);
    }
}
