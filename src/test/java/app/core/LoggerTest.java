/*
 * Checks that installing the file logger sends tagged log calls to the given file, one line each
 * with stack traces included. It also checks that a log file whose parent path is an existing file
 * is refused with an IllegalArgumentException.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileLoggerWritesEachTaggedMessageAsALine() throws Exception
    {
        // The logs folder does not exist yet; the test expects the installer to accept that and
        // the file to be readable afterwards.
        File file = new File( folder.getRoot(), "logs/app.log" );
        assertNotNull( FileLoggerInstaller.installFileLogger( file ) );

        Logger.tag( "Start" ).debug( "first start" );
        Logger.error( "Billing", "failed", new IllegalStateException( "boom" ) );

        List<String> lines = Files.readAllLines( file.toPath() );
        // the app's background start may log in between, so the lines are looked up
        assertTrue( lines.stream().anyMatch( line -> line.endsWith( "#D#MAIN#Start: first start#" ) ) );
        assertTrue( lines.stream().anyMatch( line -> line.contains( "#E#MAIN#Billing: failed" ) ) );
        assertTrue( String.join( "\n", lines ).contains( "IllegalStateException: boom" ) );
    }

    @Test
    public void aParentThatIsAFileIsRefused() throws Exception
    {
        File parent = folder.newFile( "taken" );
        try
        {
            FileLoggerInstaller.installFileLogger( new File( parent, "app.log" ) );
            fail( "a file as parent folder was accepted" );
        }
        catch ( IllegalArgumentException expected )
        {
            // The message names only the parent's file name, not its full path.
            assertEquals( "log file parent folder is a file: taken", expected.getMessage() );
        }
    }
}
