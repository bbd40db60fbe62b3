/*
 * Checks how Extent goes through kotlinx.serialization's default Json. Absent keys decode as zero,
 * zero fields are left out when encoding, and a fully set extent comes back unchanged after
 * encode, decode and encode again.
 */
package rs.weather.radar.foreca.model;

import static org.junit.Assert.assertEquals;

import kotlinx.serialization.json.Json;

import org.junit.Test;

public class ExtentTest {
    @Test
    public void missingFieldsDecodeAsZero() {
        // Only minLat and maxZoom are present, so the other four fields must come back as 0; after
        // decoding, zero means either absent or set to zero.
        Extent extent = Json.Default.decodeFromString(Extent.Companion.serializer(), "{\"minLat\":1.5,\"maxZoom\":9}");
        assertEquals(1.5, extent.getMinLat(), 0.0);
        assertEquals(9, extent.maxZoom);
        assertEquals(0.0, extent.getMaxLat(), 0.0);
        assertEquals(0.0, extent.getMinLon(), 0.0);
        assertEquals(0.0, extent.getMaxLon(), 0.0);
        assertEquals(0, extent.minZoom);
    }

    @Test
    public void zeroFieldsAreLeftOutOfJson() {
        Extent extent = new Extent();
        extent.setMaxLon(-3.25);
        extent.minZoom = 2;
        // Only the two non-zero fields appear, in the order the serializer writes them; the unset
        // latitudes, minLon and maxZoom leave no key at all.
        assertEquals("{\"maxLon\":-3.25,\"minZoom\":2}", Json.Default.encodeToString(Extent.Companion.serializer(), extent));
    }

    @Test
    public void roundTripKeepsEveryValue() {
        Extent extent = new Extent();
        extent.setMinLat(-10.5);
        extent.setMaxLat(20.25);
        extent.setMinLon(-30.125);
        extent.setMaxLon(40.0);
        extent.minZoom = 3;
        extent.maxZoom = 12;
        String json = Json.Default.encodeToString(Extent.Companion.serializer(), extent);
        Extent copy = Json.Default.decodeFromString(Extent.Companion.serializer(), json);
        // Comparing the re-encoded string checks every field at once, including the negative and
        // fractional values.
        assertEquals(json, Json.Default.encodeToString(Extent.Companion.serializer(), copy));
        assertEquals(40.0, copy.getMaxLon(), 0.0);
        assertEquals(12, copy.maxZoom);
    }
}
