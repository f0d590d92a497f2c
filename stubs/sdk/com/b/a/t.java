// Stand-in for the obfuscated MQTT persistence type (com.b.a.t) that com.ralbeto.tuyou hands to k.a (always null there): no member is called.
// The Paho client made in a_2 keeps its in-flight messages in memory.
package com.b.a;

public interface t {
}
