/*
 * Checks the text forms produced by the UUID helpers and how ObjectId builds from, prints and
 * reparses two 32-character hex halves.
 */
package com.belmemex.repository.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belmemex.models.base.DynamicSpace;
import com.belmemex.repository.ObjectId;

import org.junit.Test;

public class UUIDTest {

    @Test
    public void hexFormIsThirtyTwoHexCharactersAndMakesObjectIds() {
        String first = UUID.generateUUIDHex();
        String second = DynamicSpace.generateDomainId();
        // Both generators must yield exactly 32 lowercase hex digits; the value itself serves as
        // the failure message.
        assertTrue(first, first.matches("[0-9a-f]{32}"));
        assertTrue(second, second.matches("[0-9a-f]{32}"));
        assertNotEquals(first, second);

        ObjectId id = new ObjectId(first, second);
        // The printed id is the two halves joined into 64 characters, class half first.
        assertEquals(first + second, id.toString());
        assertEquals(id, ObjectId.fromString(id.toString()));
        assertEquals(first, id.getClassIdStringValue());
    }

    @Test
    public void stringFormIsDigitsAndBase64FormEncodesIt() {
        String plain = UUID.generateUUIDString();
        // Expects five colon-separated decimal integers, each possibly negative, such as
        // "12:-3:4:5:6".
        assertTrue(plain, plain.matches("-?[0-9]+(:-?[0-9]+){4}"));
        assertNotEquals(plain, UUID.generateUUIDString());

        String encoded = UUID.generateUUIDStringBASE64Encode();
        String decoded = new String(java.util.Base64.getDecoder().decode(encoded));
        assertTrue(decoded, decoded.matches("-?[0-9]+(:-?[0-9]+){4}"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void objectIdRefusesAHalfOfTheWrongLength() {
        // A 32-digit half plus three more characters makes 35 characters, which fromString must
        // reject.
        ObjectId.fromString(UUID.generateUUIDHex() + "abc");
    }
}
