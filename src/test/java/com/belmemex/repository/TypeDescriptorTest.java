/*
 * Checks the static TypeDescriptor registry: a lookup by name returns the shared constants,
 * isValid tests names, and an unknown name throws a RepositoryException naming it.
 */
package com.belmemex.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class TypeDescriptorTest {

    @Test
    public void typesAreFoundByName() throws RepositoryException {
        assertSame(TypeDescriptor.DATE, TypeDescriptor.getByName("date"));
        assertSame(TypeDescriptor.LONGTEXT, TypeDescriptor.getByName("longtext"));
        assertTrue(TypeDescriptor.LONGTEXT.isLong());
        assertEquals(String.class, TypeDescriptor.URL.getJavaType());
        assertTrue(TypeDescriptor.isValid("e-mail"));
        // Names must match exactly, so "email" fails where "e-mail" passes.
        assertFalse(TypeDescriptor.isValid("email"));
        assertTrue(Arrays.asList(TypeDescriptor.getTypesNames()).contains("longbinary"));
    }

    @Test
    public void anUnknownTypeIsARepositoryExceptionNamingIt() {
        try {
            TypeDescriptor.getByName("no-such-type");
            fail();
        } catch (RepositoryException e) {
            // The message is "Invalid type: " followed by the name given.
            assertEquals("Invalid type: no-such-type", e.getMessage());
        }
    }
}
