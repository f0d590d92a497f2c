// Stand-in for the obfuscated cloud upload SDK's extra upload fields (com.d.e.d): each entry of a goes as a form field with the file.
package com.d.e;

import java.util.HashMap;

public class d {

	public HashMap<String, String> a = new HashMap<String, String>();
}
