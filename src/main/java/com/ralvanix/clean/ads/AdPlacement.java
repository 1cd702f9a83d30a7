/*
 * Converts one ad placement to and from the protobuf nano wire format. writeTo and
 * computeSerializedSize walk the same five fields in the same order and skip any field at its
 * default (a null or empty string, a zero number), so the two must change together. mergeFrom
 * reads tags until the input ends and sets the matching field.
 */
package com.ralvanix.clean.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One ad placement of a ConfigResponse: the unit id (tag) that a partner serves in a slot
 * (position) and style, and its order (priority).
 */
public final class AdPlacement extends MessageNano {

    /**
     * Null is tolerated here, because both writeTo and computeSerializedSize test for it and treat
     * it like the empty string.
     */
    public String tag = "";
    public int position = 0;
    public int style = 0;
    public int partner = 0;
    public int priority = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null or empty tag is left out, so it reads back as the empty default and the two
        // cannot be told apart.
        if (this.tag != null && !this.tag.equals("")) {
            output.writeString(1, this.tag);
        }
        if (this.position != 0) {
            output.writeInt32(2, this.position);
        }
        if (this.style != 0) {
            output.writeInt32(3, this.style);
        }
        if (this.partner != 0) {
            output.writeInt32(4, this.partner);
        }
        if (this.priority != 0) {
            output.writeInt32(5, this.priority);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.tag != null && !this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.tag);
        }
        if (this.position != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.position);
        }
        if (this.style != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.style);
        }
        if (this.partner != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.partner);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.priority);
        }
        return size;
    }

    @Override
    public AdPlacement mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag packs the field number and wire type as number*8 + type: 10 is field 1 as a
            // length-delimited string (1*8 + 2), 16 is field 2 as a varint (2*8 + 0), and so on up
            // to 40 for field 5. A tag of 0 means the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.tag = input.readString();
                    break;
                case 16:
                    this.position = input.readInt32();
                    break;
                case 24:
                    this.style = input.readInt32();
                    break;
                case 32:
                    this.partner = input.readInt32();
                    break;
                case 40:
                    this.priority = input.readInt32();
                    break;
                default:
                    // Other fields are skipped rather than failing the parse; a false result (an
                    // end-group tag) stops reading and keeps what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
