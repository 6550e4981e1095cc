/*
 * Checks that MaskRegistry.names() returns exactly cat then fox, in that order.
 */
package net.cyrivio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class CarpetMasksTest {
    @Test
    void loaderStartsTheModWithItsBundledMasks() {
        assertEquals(List.of("cat", "fox"), MaskRegistry.names());
    }
}
