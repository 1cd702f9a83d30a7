/*
 * Holds the server time as a single int64, field 1, in a protobuf nano message.
 */
package com.ralvanix.clean.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The time server's answer: its clock in milliseconds.
 */
public final class TimeResponse extends MessageNano {

    /**
     * Zero means no time: it is not written, and when read it cannot be told apart from an absent
     * field.
     */
    public long serverTime = 0L;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.serverTime != 0L) {
            output.writeInt64(1, this.serverTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.serverTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverTime);
        }
        return size;
    }

    @Override
    public TimeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type; if field 1 occurs twice, the later
                // value wins.
                case 8:
                    this.serverTime = input.readInt64();
                    break;
                default:
                    // parseUnknownField skips other fields; a false from it stops parsing with
                    // serverTime as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
