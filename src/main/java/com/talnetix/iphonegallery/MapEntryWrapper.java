/*
 * Describes a map entry by its key and value wire types plus a default. It writes or sizes one
 * entry as a two-field message, with the key at field 1 and the value at field 2. computeSize adds
 * each field's tag size and element size, and must match exactly what writeTo emits through
 * FieldSetHelper.
 */
package com.talnetix.iphonegallery;

public final class MapEntryWrapper {
    public final SharedHolder metadata;
    public Object key;
    public Object value;

    public MapEntryWrapper(WireFieldType keyType, WireFieldType valueType, MessagePrototype defaultValue) {
        // The holder's first and second slots are the key and value types that writeTo and
        // computeSize cast back.
        this.metadata = new SharedHolder(keyType, valueType, defaultValue);
    }

    public static void writeTo(CodedWriter writer, SharedHolder holder, Object key, Object value) {
        FieldSetHelper.writeElement(writer, (WireFieldType) holder.first, 1, key);
        FieldSetHelper.writeElement(writer, (WireFieldType) holder.second, 2, value);
    }

    public static int computeSize(SharedHolder holder, Object key, Object value) {
        int initMarker = FieldSetHelper.initMarker;
        int keyTagSize = CodedWriter.computeTagSize(1);
        // Groups are delimited by a start and an end tag
        if (((WireFieldType) holder.first) == WireFieldType.GROUP) {
            keyTagSize *= 2;
        }
        int keySize = computeElementSize((WireFieldType) holder.first, key) + keyTagSize;
        int valueTagSize = CodedWriter.computeTagSize(2);
        if (((WireFieldType) holder.second) == WireFieldType.GROUP) {
            valueTagSize *= 2;
        }
        // With one-byte tags, a key sizing to 8 bytes and a value sizing to 4 give 1 + 8 + 1 + 4 =
        // 14.
        return computeElementSize((WireFieldType) holder.second, value) + valueTagSize + keySize;
    }

    private static int computeElementSize(WireFieldType fieldType, Object obj) {
        // Switches on a remapped ordinal. Fixed-width cases call getClass only so that a null or
        // wrongly boxed value throws before a width is returned.
        switch (WireFieldTypeSwitch.ORDINALS[fieldType.ordinal()]) {
            case 1:
                ((Double) obj).getClass();
                return 8;
            case 2:
                ((Float) obj).getClass();
                return 4;
            case 3:
                return CodedWriter.computeUInt64SizeNoTag((Long) obj);
            case 4:
                return CodedWriter.computeUInt64SizeNoTag((Long) obj);
            case 5:
                return CodedWriter.computeInt32SizeNoTag((Integer) obj);
            case 6:
                ((Long) obj).getClass();
                return 8;
            case 7:
                ((Integer) obj).getClass();
                return 4;
            case 8:
                ((Boolean) obj).getClass();
                return 1;
            case 9:
                // Group bodies are sized without a length prefix, because the doubled tags delimit
                // them.
                return ((BaseSizedMessage) (SizedMessage) obj).computeSerializedSize(null);
            case 10:
                int messageSize = ((SizedMessage) obj).getSerializedSize();
                // Length-delimited size: a 200-byte message adds a 2-byte varint length, giving
                // 202.
                return messageSize + CodedWriter.computeUInt32SizeNoTag(messageSize);
            case 11:
                // Takes a ByteSequence when given one, otherwise casts the value to String.
                return obj instanceof ByteSequence ? CodedWriter.computeBytesSizeNoTag((ByteSequence) obj) : CodedWriter.computeStringSizeNoTag((String) obj);
            case 12:
                if (obj instanceof ByteSequence) {
                    return CodedWriter.computeBytesSizeNoTag((ByteSequence) obj);
                }
                // A raw byte array gets its varint length added, so a 5-byte array sizes to 6.
                int length = ((byte[]) obj).length;
                return length + CodedWriter.computeUInt32SizeNoTag(length);
            case 13:
                return CodedWriter.computeUInt32SizeNoTag((Integer) obj);
            case 14:
                ((Integer) obj).getClass();
                return 4;
            case 15:
                ((Long) obj).getClass();
                return 8;
            case 16:
                // ZigZag-encoded 32-bit value
                int intValue = (Integer) obj;
                // The arithmetic shift spreads the sign bit, so -1 maps to 1 and 1 maps to 2, and
                // small negative values stay one byte.
                return CodedWriter.computeUInt32SizeNoTag((intValue >> 31) ^ (intValue << 1));
            case 17:
                // ZigZag-encoded 64-bit value
                long longValue = (Long) obj;
                // Same mapping at 64 bits: -2 becomes 3.
                return CodedWriter.computeUInt64SizeNoTag((longValue << 1) ^ (longValue >> 63));
            case 18:
                return CodedWriter.computeInt32SizeNoTag((Integer) obj);
            default:
                // Reached only for an ordinal that the switch table maps outside 1 to 18.
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
    }
}
