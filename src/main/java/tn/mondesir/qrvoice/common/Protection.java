/*
 * Replaces each character of the text with its position in mapping plus 32; a character not in
 * mapping becomes code 31.
 */
package tn.mondesir.qrvoice.common;

class Protection {
    private static final String mapping =
            "Qg5z@~sIR&{:_%29b7OawdtJ\"Z!/ kCn|N<c#;0V^xqX\\`H-lE[uL+]?D}Tiy4vM.$mGr13A6epKf(jUh*>8PFY='SB,)oW";

    static String illuminate(String text) {
        char[] array = text.toCharArray();

        for (int i=0; i<array.length; i++)
            array[i] = (char)(mapping.indexOf(array[i]) + 32);

        return new String(array);
    }
}
