package app.codec;

import encoders.TripletEncoder;
import encoding.EncodeContext;

public final class C40TextEncoder extends TripletEncoder {
    public final int mode;

    public C40TextEncoder(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void encode(final EncodeContext generator) {
        switch (mode) {
            case 1:
                final StringBuilder buffer = new StringBuilder();
                while (generator.hasMoreChars()) {
                    final char currentChar = generator.currentChar();
                    generator.pos++;
                    encodeChar(currentChar, buffer);
                    if (buffer.length() % 3 == 0) {
                        TripletEncoder.writeTriplet(generator, buffer);
                        if (android.support.v4.media.session.a_2.A(
                                generator.pos,
                                3,
                                generator.text) != 3) {
                            generator.nextEncoding = 0;
                            break;
                        }
                    }
                }
                this.endEncoding(generator, buffer);
                break;

            default:
                super.encode(generator);
                break;
        }
    }

    @Override
    public final int encodeChar(final char c, final StringBuilder sb) {
        switch (mode) {
            case 0:
                int n = 1;
                if (c == ' ') {
                    sb.append('\u0003');
                } else if (c >= '0' && c <= '9') {
                    sb.append((char) (c - 44));
                } else if (c >= 'a' && c <= 'z') {
                    sb.append((char) (c - 83));
                } else if (c < ' ') {
                    sb.append('\0');
                    sb.append(c);
                    n = 2;
                } else if (c >= '!' && c <= '/') {
                    sb.append('\u0001');
                    sb.append((char) (c - '!'));
                    n = 2;
                } else if (c >= ':' && c <= '@') {
                    sb.append('\u0001');
                    sb.append((char) (c - 43));
                    n = 2;
                } else if (c >= '[' && c <= '_') {
                    sb.append('\u0001');
                    sb.append((char) (c - 69));
                    n = 2;
                } else if (c == '`') {
                    sb.append('\u0002');
                    sb.append((char) (c - '`'));
                    n = 2;
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append('\u0002');
                    sb.append((char) (c - 'A' + 1));
                    n = 2;
                } else if (c >= '{' && c <= '\u007f') {
                    sb.append('\u0002');
                    sb.append((char) (c - 96));
                    n = 2;
                } else {
                    // characters above 127 are shifted down and prefixed
                    sb.append("\u0001\u001e");
                    n = this.encodeChar((char) (c - '\u0080'), sb) + 2;
                }
                return n;

            default:
                if (c == '\r') {
                    sb.append('\0');
                } else if (c == '*') {
                    sb.append('\u0001');
                } else if (c == '>') {
                    sb.append('\u0002');
                } else if (c == ' ') {
                    sb.append('\u0003');
                } else if (c >= '0' && c <= '9') {
                    sb.append((char) (c - 44));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append((char) (c - 'A' + 14));
                } else {
                    android.support.v4.media.session.a_2.u(c);
                    throw null;
                }
                return 1;
        }
    }

    @Override
    public final int getCodewordSize() {
        switch (this.mode) {
            case 0:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public void endEncoding(final EncodeContext generator, final StringBuilder buffer) {
        switch (mode) {
            case 1:
                final StringBuilder charBuffer = (StringBuilder) generator.codewords;
                generator.updateSymbolSpec(charBuffer.length());
                final int dataCapacity = ((SymbolSpec) generator.symbolSpec).dataCapacity - charBuffer.length();
                final int charLen = buffer.length();
                generator.pos -= charLen;
                String str = generator.text;
                // write 0xFE unless the rest of the input exactly fills at most one free codeword
                if (str.length() - generator.skipAtEnd -
                        generator.pos > 1 || dataCapacity > 1 ||
                        str.length() - generator.skipAtEnd -
                        generator.pos != dataCapacity) {
                    generator.writeCodeword('þ');
                }
                if (generator.nextEncoding < 0) {
                    generator.nextEncoding = 0;
                }
                break;

            default:
                super.endEncoding(generator, buffer);
                break;
        }
    }
}
