/*
 * Parses version strings of the form major.minor.patch with an optional -pre-release part and
 * +build part, and orders them. parse walks a VersionParser through digits and separators,
 * building a VersionCore and PreRelease identifier lists; build metadata also uses PreRelease.
 * Natural ordering and equals compare the core, then the pre-release, and ignore build metadata,
 * consistent with hashCode. The static COMPARATOR additionally breaks ties on build metadata.
 */
package app.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Version implements Comparable {

    public final VersionCore core;

    public final PreRelease preRelease;

    /**
     * Used only by toString and COMPARATOR; equals, hashCode and compareTo ignore it.
     */
    private final PreRelease buildMetadata;


    private Version( VersionCore core, PreRelease preRelease, PreRelease buildMetadata ) {

        this.core = core;
        this.preRelease = preRelease;
        this.buildMetadata = buildMetadata;

    }

    /**
     * Reads major, minor and patch in order, then branches on the separator: a hyphen starts
     * pre-release identifiers, a plus starts build metadata, and end of input finishes. Example:
     * "1.2.3-rc.1+b5" gives core 1.2.3, pre-release [rc, 1], and build metadata read by
     * parseIdentifiers.
     */
    public static Version parse( String version ) {

        VersionParser parser = new VersionParser( version );

        parser.consumeDigits();
        int major = Integer.parseInt( parser.currentText() );

        parser.expect( VersionParser.TokenType.DOT );
        parser.consumeDigits();
        int minor = Integer.parseInt( parser.currentText() );

        parser.expect( VersionParser.TokenType.DOT );
        parser.consumeDigits();
        int patch = Integer.parseInt( parser.currentText() );

        VersionCore core = new VersionCore( major, minor, patch );

        PreRelease preRelease = PreRelease.EMPTY;
        PreRelease buildMetadata = PreRelease.EMPTY;

        Character separator = parser.expect( VersionParser.TokenType.HYPHEN, VersionParser.TokenType.PLUS, VersionParser.TokenType.EOI );

        if( VersionParser.TokenType.HYPHEN.matches( separator ) ) {

            parser.expectOneOf( VersionParser.TokenType.DIGIT, VersionParser.TokenType.LETTER, VersionParser.TokenType.HYPHEN );

            List<String> identifiers = new ArrayList<>();

            while( true ) {

                parser.skipWhitespace();

                VersionParser.TokenType nextType = parser.peekOneOf( VersionParser.TokenType.DOT, VersionParser.TokenType.PLUS, VersionParser.TokenType.EOI );

                String id;

                // An identifier is read as alphanumeric if a letter or hyphen appears before the
                // next dot, plus or end of input; otherwise it is read as a digit run. So "rc1" is
                // alphanumeric and "12" is numeric.
                if( parser.tokens.anyMatchBefore(
                        nextType,
                        new VersionParser.TokenType[]{ VersionParser.TokenType.LETTER, VersionParser.TokenType.HYPHEN } ) ) {

                    id = parser.readAlphanumeric();

                } else {

                    parser.consumeDigits();
                    id = parser.currentText();

                }

                identifiers.add( id );

                // Another identifier follows only when the current token is a dot; otherwise the
                // separator after the pre-release is checked below.
                if( !parser.tokens.anyMatch( VersionParser.TokenType.DOT ) )
                    break;

                parser.expect( VersionParser.TokenType.DOT );

            }

            preRelease = new PreRelease( identifiers.toArray( new String[identifiers.size()] ) );

            Character nextSeparator = parser.expect( VersionParser.TokenType.PLUS, VersionParser.TokenType.EOI );

            if( VersionParser.TokenType.PLUS.matches( nextSeparator ) ) {

                buildMetadata = parser.parseIdentifiers();

            }

        } else if( VersionParser.TokenType.PLUS.matches( separator ) ) {

            buildMetadata = parser.parseIdentifiers();

        }

        // Final check that nothing follows the parsed parts.
        parser.expect( VersionParser.TokenType.EOI );

        return new Version( core, preRelease, buildMetadata );

    }








    /**
     * Total order that, unlike compareTo, also compares build metadata when the core and
     * pre-release tie.
     */
    public final static Comparator<Version> COMPARATOR = new VersionComparator();
    @Override
    public final int compareTo( Object o ) {

        Version that = (Version) o;

        int c = 0;

        return ( c = core.compareTo( that.core ) ) == 0 ? preRelease.compareTo( that.preRelease ) : c;

    }




    @Override
    public final boolean equals( Object obj ) {

        if( this == obj ) {
            return true;
        }

        if( !( obj instanceof Version ) ) {
            return false;
        }

        Version that = (Version) obj;

        int c = 0;

        return ( ( ( c = core.compareTo( that.core ) ) == 0 ? preRelease.compareTo( that.preRelease ) : c ) == 0 );

    }

    /**
     * Combines only the core and pre-release, so versions equal under equals hash alike whatever
     * their build metadata.
     */
    @Override
    public final int hashCode() {

        int hash = 5;

        hash = 97 * hash + core.hashCode();
        hash = 97 * hash + preRelease.hashCode();

        return hash;

    }

    @Override
    public final String toString() {

        // The hyphen and plus parts are appended only when non-empty, so a plain core prints
        // without separators.
        StringBuilder builder = new StringBuilder( core.toString() );

        if( !preRelease.toString().isEmpty() )
            builder.append( "-" ).append( preRelease.toString() );

        if( !buildMetadata.toString().isEmpty() )
            builder.append( "+" ).append( buildMetadata.toString() );

        return builder.toString();

    }

    static final class VersionComparator implements Comparator {

        private VersionComparator() {}

        @Override
        public final int compare( Object o1, Object o2 ) {

            Version first = (Version) o1;
            Version second = (Version) o2;

            int result = 0;

            if( ( result = first.core.compareTo( second.core ) ) == 0 ) {
                result = first.preRelease.compareTo( second.preRelease );
            }

            if( result == 0 ) {

                result = first.buildMetadata.compareTo( second.buildMetadata );

                // The sign of the build-metadata result is flipped when either side holds the
                // shared EMPTY instance; this is a reference comparison.
                if( first.buildMetadata == PreRelease.EMPTY || second.buildMetadata == PreRelease.EMPTY ) {
                    result *= -1;
                }

            }

            return result;

        }

    }

}
