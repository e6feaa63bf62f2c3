/*
 * Checks the task enumerations and the role cardinalities: lookup by code, equality after Java
 * serialization, a sort order independent of the codes, and the cardinality captions.
 */
package com.belmemex.models.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belmemex.repository.RoleCardinality;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class TaskEnumsTest {

    @Test
    public void codesFindTheValuesAndUnknownCodesNone() {
        // Codes are not positions: submitted has code 5, high has code 1 and percent100 has code
        // 3; an unknown code gives null rather than an error.
        assertSame(TaskStatus.submitted, TaskStatus.fromInt(5));
        assertSame(TaskPriority.high, TaskPriority.fromInt(1));
        assertSame(TaskProgress.percent100, TaskProgress.fromInt(3));
        assertNull(TaskStatus.fromInt(6));
        assertEquals(5, TaskStatus.getEnumValues().size());
    }

    @Test
    public void aValueReadBackFromItsSerialFormIsFoundInHashSets() throws Exception {
        Object[] values = {TaskStatus.inProgress, TaskPriority.high, TaskProgress.percent100};
        for (Object value : values) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream output = new ObjectOutputStream(bytes);
            output.writeObject(value);
            output.close();
            Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            // A copy read back from its serial form must be found in a HashSet that holds the
            // original, so equals and hashCode have to agree across serialization.
            assertTrue(new HashSet(Arrays.asList(value)).contains(copy));
        }
    }

    @Test
    public void valuesSortByOrderNotByCode() {
        List statuses = new ArrayList(TaskStatus.getEnumValues().values());
        // Sorting follows the values' order, so submitted, whose code is 5, sorts first.
        Collections.sort(statuses);
        assertEquals(Arrays.asList(TaskStatus.submitted, TaskStatus.inProgress, TaskStatus.completed,
                TaskStatus.deferred, TaskStatus.closed), statuses);

        List progress = new ArrayList(TaskProgress.getEnumValues().values());
        Collections.sort(progress);
        assertSame(TaskProgress.percent0, progress.get(0));
        // There are eleven progress values; percent100 sorts last, at index 10, although its code
        // is 3.
        assertSame(TaskProgress.percent100, progress.get(10));
    }

    @Test
    public void roleCardinalitiesHaveCaptions() {
        assertEquals("1", RoleCardinality.getCaption(RoleCardinality.EXACTLY_ONE));
        assertEquals("0..1", RoleCardinality.getCaption(RoleCardinality.ZERO_OR_ONE));
        assertEquals("0..*", RoleCardinality.getCaption(RoleCardinality.MANY));
        // Code 4 lies outside the three cardinalities and gets an empty caption; -1 is not a valid
        // cardinality number.
        assertEquals("", RoleCardinality.getCaption(4));
        assertEquals(false, RoleCardinality.isCorrectCardinalityNumber(-1));
    }
}
