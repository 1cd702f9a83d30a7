/*
 * Encodes one int64 timestamp as field 1 of a protobuf nano message and reads it back.
 */
package com.ralvanix.clean.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The request that RemoteConfigManager posts to the time server: the client's clock.
 */
public final class TimeRequest extends MessageNano {

    public long timestamp = 0L;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero timestamp is not written, so the message is then empty and parses back as 0.
        if (this.timestamp != 0L) {
            output.writeInt64(1, this.timestamp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
        }
        return size;
    }

    @Override
    public TimeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1*8 + 0). Tag 0 marks the end of input and returns
                // the parsed message, while unknown tags are skipped.
                case 8:
                    this.timestamp = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
