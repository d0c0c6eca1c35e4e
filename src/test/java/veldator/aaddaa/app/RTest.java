/*
 * Reflects over every nested class of R and checks each public field's int id, sharing two
 * collections across classes so that type bytes and ids are compared program-wide.
 */
package veldator.aaddaa.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    /** Each id is 0xPPTTEEEE: package 0x7f, one type byte per nested class, and no id repeats. */
    @Test
    public void idsFollowPackageTypeEntryLayout() throws IllegalAccessException {
        Map<Integer, String> typeOwners = new HashMap<>();
        Set<Integer> ids = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getFields()) {
                // Passing null works only because the fields are static.
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                // Unsigned shift keeps the top byte positive, e.g. 0x7f020001 gives 0x7f.
                assertEquals(name, 0x7f, id >>> 24);
                // For 0x7f020001 this yields 0x02.
                int idType = (id >> 16) & 0xff;
                // The first field fixes the class's type byte, so a class without fields never
                // registers.
                if (typeByte == null) {
                    typeByte = idType;
                    String other = typeOwners.put(typeByte, type.getSimpleName());
                    // A non-null previous owner means two classes claimed the same byte.
                    assertEquals(name + " shares its type byte with " + other, null, other);
                }
                assertEquals(name, typeByte.intValue(), idType);
                assertTrue(name + " repeats an id", ids.add(id));
            }
        }
        // Exactly eight nested classes must own a type byte.
        assertEquals(8, typeOwners.size());
    }
}
