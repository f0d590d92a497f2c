/*
 * Map that drops its eldest entry once it holds more than 15. Built with access order, as
 * ImageMemoryCache does, that entry is the least recently used one.
 */
package com.welravia.txb.cache.image;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
class BoundedLinkedHashMap extends LinkedHashMap {

	@SuppressWarnings("unused")
	private ImageMemoryCache owner;
	
	BoundedLinkedHashMap(ImageMemoryCache owner, int initialCapacity, float loadFactor,  
            boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.owner = owner;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		return size() > 15;
	}

}
