/*
 * Carries a package name and its tag as protobuf nano string fields 1 and 2. Either string is left
 * out of the output when null or empty, and writeTo and computeSerializedSize apply the same test
 * so the reported size matches the bytes written.
 */
package com.ralvanix.clean.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A package name and its tag, part of a ConfigResponse.
 */
public final class AdTagItem extends MessageNano {

    public String packageName = "";
    public String tag = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.packageName != null && !this.packageName.equals("")) {
            output.writeString(1, this.packageName);
        }
        if (this.tag != null && !this.tag.equals("")) {
            output.writeString(2, this.tag);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.packageName != null && !this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if (this.tag != null && !this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.tag);
        }
        return size;
    }

    @Override
    public AdTagItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 10 is field 1 and tag 18 is field 2 (2*8 + 2), both length-delimited. A field
            // read twice keeps its later value, and tag 0 ends the message.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.packageName = input.readString();
                    break;
                case 18:
                    this.tag = input.readString();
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
