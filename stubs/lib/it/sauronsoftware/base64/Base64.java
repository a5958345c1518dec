/* Stand-in for sauronsoftware's javabase64 (no package registry serves it); hands on to java.util.Base64. */
package it.sauronsoftware.base64;

import java.nio.charset.StandardCharsets;

public class Base64 {
	/** Decodes Base64 text into the UTF-8 string it encodes. */
	public static String decode(String encoded) {
		return new String(java.util.Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
	}
}
