package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a version string character by character for {@link Version#parse(String)}. Each expect
 * method throws IllegalArgumentException when the input does not match.
 */
final class VersionParser {

    enum TokenType {
        DIGIT, LETTER, DOT, HYPHEN, PLUS, EOI;

        /** Null stands for the end of the input. */
        boolean matches(Character c) {
            switch (this) {
                case DIGIT:
                    return c != null && c >= '0' && c <= '9';
                case LETTER:
                    return c != null && (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z');
                case DOT:
                    return c != null && c == '.';
                case HYPHEN:
                    return c != null && c == '-';
                case PLUS:
                    return c != null && c == '+';
                default:
                    return c == null;
            }
        }
    }

    final class Tokens {
        private int position;

        Character peek(int offset) {
            int index = position + offset;
            return index < input.length() ? input.charAt(index) : null;
        }

        /** Whether the next character is of one of the types. */
        boolean anyMatch(TokenType... types) {
            return matchesAny(peek(0), types);
        }

        /** Whether a character of one of the types comes before the next one of type end. */
        boolean anyMatchBefore(TokenType end, TokenType[] types) {
            for (int offset = 0; ; offset++) {
                Character c = peek(offset);
                if (end.matches(c) || c == null) {
                    return false;
                }
                if (matchesAny(c, types)) {
                    return true;
                }
            }
        }
    }

    final Tokens tokens = new Tokens();
    private final String input;
    private String current = "";

    VersionParser(String input) {
        this.input = input;
    }

    private static boolean matchesAny(Character c, TokenType... types) {
        for (TokenType type : types) {
            if (type.matches(c)) {
                return true;
            }
        }
        return false;
    }

    private IllegalArgumentException unexpected() {
        return new IllegalArgumentException("Unexpected character at " + tokens.position + " in \"" + input + "\"");
    }

    /** Reads one or more digits; {@link #currentText()} returns them. */
    void consumeDigits() {
        int start = tokens.position;
        while (TokenType.DIGIT.matches(tokens.peek(0))) {
            tokens.position++;
        }
        if (start == tokens.position) {
            throw unexpected();
        }
        current = input.substring(start, tokens.position);
    }

    String currentText() {
        return current;
    }

    /** Reads the next character, which must be of one of the types; null at the end of the input. */
    Character expect(TokenType... types) {
        Character c = tokens.peek(0);
        if (!matchesAny(c, types)) {
            throw unexpected();
        }
        if (c != null) {
            tokens.position++;
        }
        return c;
    }

    /** Checks the next character without reading it. */
    void expectOneOf(TokenType... types) {
        if (!tokens.anyMatch(types)) {
            throw unexpected();
        }
    }

    void skipWhitespace() {
        while (tokens.peek(0) != null && Character.isWhitespace(tokens.peek(0))) {
            tokens.position++;
        }
    }

    /** The type of the first character ahead that is of one of the types. */
    TokenType peekOneOf(TokenType... types) {
        for (int offset = 0; ; offset++) {
            Character c = tokens.peek(offset);
            for (TokenType type : types) {
                if (type.matches(c)) {
                    return type;
                }
            }
            if (c == null) {
                throw unexpected();
            }
        }
    }

    /** Reads letters, digits and hyphens, at least one. */
    String readAlphanumeric() {
        int start = tokens.position;
        while (tokens.anyMatch(TokenType.DIGIT, TokenType.LETTER, TokenType.HYPHEN)) {
            tokens.position++;
        }
        if (start == tokens.position) {
            throw unexpected();
        }
        return input.substring(start, tokens.position);
    }

    /** Reads dot-separated identifiers up to the end of the input. */
    PreRelease parseIdentifiers() {
        List<String> identifiers = new ArrayList<>();
        identifiers.add(readAlphanumeric());
        while (tokens.anyMatch(TokenType.DOT)) {
            expect(TokenType.DOT);
            identifiers.add(readAlphanumeric());
        }
        return new PreRelease(identifiers.toArray(new String[0]));
    }
}
