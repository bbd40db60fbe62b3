/*
 * Holds six numbers: minimum and maximum latitude, minimum and maximum longitude, and minimum and
 * maximum zoom. It converts them to and from any kotlinx.serialization format. $serializer fixes
 * the element order 0 to 5, and that order sets the decode index, the encode index and the bit in
 * the presence mask. deserialize collects values and a mask of the elements it saw, then calls the
 * mask-taking constructor, which sets any missing element to zero. serialize leaves out elements
 * equal to zero unless the encoder asks for defaults, so a value that was left out decodes back to
 * the same zero.
 */
package rs.weather.radar.foreca.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable
public final class Extent {
    /**
     * The Companion gives callers the serializer through Companion.serializer().
     */
    public static final Companion Companion = new Companion(null);
    /**
     * The zoom bounds are public fields with no accessors, and the serializer reads them directly
     * as value.minZoom and value.maxZoom.
     */
    public int minZoom;
    public int maxZoom;
    private double minLat;
    private double maxLat;
    private double minLon;
    private double maxLon;

    public Extent() {
    }

    // Used by the generated serializer; each bit of seenFields marks a field that was present.
    public Extent(int seenFields, double minLat, double maxLat, double minLon, double maxLon, int minZoom, int maxZoom, SerializationConstructorMarker serializationConstructorMarker) {
        // The mask of required fields is 0, so this check can never throw. Every element is
        // optional and falls back to zero.
        if ((seenFields & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 0, $serializer.INSTANCE.getDescriptor());
        }
        // Bits 1, 2, 4, 8, 16 and 32 match elements 0 to 5. For example, mask 5 (binary 000101)
        // keeps only minLat and minLon, and the other four become 0.
        if ((seenFields & 1) == 0) {
            this.minLat = 0.0;
        } else {
            this.minLat = minLat;
        }
        if ((seenFields & 2) == 0) {
            this.maxLat = 0.0;
        } else {
            this.maxLat = maxLat;
        }
        if ((seenFields & 4) == 0) {
            this.minLon = 0.0;
        } else {
            this.minLon = minLon;
        }
        if ((seenFields & 8) == 0) {
            this.maxLon = 0.0;
        } else {
            this.maxLon = maxLon;
        }
        if ((seenFields & 16) == 0) {
            this.minZoom = 0;
        } else {
            this.minZoom = minZoom;
        }
        if ((seenFields & 32) == 0) {
            this.maxZoom = 0;
        } else {
            this.maxZoom = maxZoom;
        }
    }

    public static void getMaxLat$annotations() {
    }

    public static void getMaxLon$annotations() {
    }

    public static void getMaxZoom$annotations() {
    }

    public static void getMinLat$annotations() {
    }

    public static void getMinLon$annotations() {
    }

    public static void getMinZoom$annotations() {
    }

    public final double getMaxLat() {
        return maxLat;
    }

    public final double getMaxLon() {
        return maxLon;
    }

    public final double getMinLat() {
        return minLat;
    }

    public final double getMinLon() {
        return minLon;
    }

    public final void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public final void setMaxLon(double maxLon) {
        this.maxLon = maxLon;
    }

    public final void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public final void setMinLon(double minLon) {
        this.minLon = minLon;
    }

    public static final class $serializer implements GeneratedSerializer<Extent> {
        public static final $serializer INSTANCE = new $serializer();
        public static final SerialDescriptor descriptor;

        static {
            // Passing true to addElement marks each of the six elements as optional. The order
            // they are added in gives the indices 0 to 5 that deserialize and serialize use.
            PluginGeneratedSerialDescriptor classDesc = new PluginGeneratedSerialDescriptor("rs.weather.radar.foreca.model.Extent", $serializer.INSTANCE, 6);
            classDesc.addElement("minLat", true);
            classDesc.addElement("maxLat", true);
            classDesc.addElement("minLon", true);
            classDesc.addElement("maxLon", true);
            classDesc.addElement("minZoom", true);
            classDesc.addElement("maxZoom", true);
            descriptor = classDesc;
        }

        private $serializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
            // The order of this array must match the element indices: four doubles for the
            // coordinates, then two ints for the zoom levels.
            return new KSerializer[]{doubleSerializer, doubleSerializer, doubleSerializer, doubleSerializer, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public Extent deserialize(Decoder decoder) {
            int mask;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            double minLat = 0.0d;
            double maxLon = 0.0d;
            double minLon = 0.0d;
            double maxLat = 0.0d;
            int minZoom = 0;
            int maxZoom = 0;
            boolean reading = true;
            // In sequential mode the format promises that all six elements come in index order. So
            // they are read straight through, and the mask is 63, which sets all six bits.
            if (input.decodeSequentially()) {
                minLat = input.decodeDoubleElement(desc, 0);
                maxLat = input.decodeDoubleElement(desc, 1);
                minLon = input.decodeDoubleElement(desc, 2);
                maxLon = input.decodeDoubleElement(desc, 3);
                minZoom = input.decodeIntElement(desc, 4);
                maxZoom = input.decodeIntElement(desc, 5);
                mask = 63;
            } else {
                mask = 0;
                while (reading) {
                    // An index of -1 ends the structure, and an index outside 0 to 5 throws
                    // UnknownFieldException. If a key appears twice, the later value overwrites
                    // the earlier one and its bit stays set.
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            minLat = input.decodeDoubleElement(desc, 0);
                            mask |= 1;
                            break;
                        case 1:
                            maxLat = input.decodeDoubleElement(desc, 1);
                            mask |= 2;
                            break;
                        case 2:
                            minLon = input.decodeDoubleElement(desc, 2);
                            mask |= 4;
                            break;
                        case 3:
                            maxLon = input.decodeDoubleElement(desc, 3);
                            mask |= 8;
                            break;
                        case 4:
                            minZoom = input.decodeIntElement(desc, 4);
                            mask |= 16;
                            break;
                        case 5:
                            maxZoom = input.decodeIntElement(desc, 5);
                            mask |= 32;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // endStructure must follow the reads and come before the object is built, so the
            // decoder leaves this structure first.
            input.endStructure(desc);
            return new Extent(mask, minLat, maxLat, minLon, maxLon, minZoom, maxZoom, null);
        }

        @Override
        public void serialize(Encoder encoder, Extent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // For example, a minLat of 45.5 is always written, while a minLat of 0.0 is written
            // only when shouldEncodeElementDefault is true. The other five elements follow the
            // same rule.
            if (output.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(Double.valueOf(value.getMinLat()), 0.0d)) {
                output.encodeDoubleElement(desc, 0, value.getMinLat());
            }
            if (output.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(Double.valueOf(value.getMaxLat()), 0.0d)) {
                output.encodeDoubleElement(desc, 1, value.getMaxLat());
            }
            if (output.shouldEncodeElementDefault(desc, 2) || !Intrinsics.areEqual(Double.valueOf(value.getMinLon()), 0.0d)) {
                output.encodeDoubleElement(desc, 2, value.getMinLon());
            }
            if (output.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(Double.valueOf(value.getMaxLon()), 0.0d)) {
                output.encodeDoubleElement(desc, 3, value.getMaxLon());
            }
            // The zoom checks compare with int 0 directly, while the coordinate checks box the
            // double before comparing.
            if (output.shouldEncodeElementDefault(desc, 4) || value.minZoom != 0) {
                output.encodeIntElement(desc, 4, value.minZoom);
            }
            if (output.shouldEncodeElementDefault(desc, 5) || value.maxZoom != 0) {
                output.encodeIntElement(desc, 5, value.maxZoom);
            }
            output.endStructure(desc);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * This returns the single shared $serializer instance that the descriptor was built with.
         */
        public final KSerializer<Extent> serializer() {
            return $serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
