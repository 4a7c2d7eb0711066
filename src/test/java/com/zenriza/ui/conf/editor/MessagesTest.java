/*
 * Reads each public static String field of Messages and fails, naming the field, when Eclipse NLS
 * left its "missing message" text because the file has no entry for it.
 */
package com.zenriza.ui.conf.editor;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class MessagesTest {

    @Test
    void everyLabelIsInTheMessagesFile() throws Exception {
        for (Field field : Messages.class.getFields()) {
            assertFalse(((String) field.get(null)).startsWith("NLS missing message"), field.getName());
        }
    }
}
