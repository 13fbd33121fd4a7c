/*
 * Runs a real ApiClient subclass against a MockWebServer to test two things. The first is that a
 * JSON:API document turns into typed resources, with their relationships and links, and that the
 * request carries a bearer header. The second is that an HTTP 410 answer surfaces as an
 * ApiDeprecatedException. The Endpoint interface supplies the single GET route. The resource
 * adapter tells the client which Attributes subclass to build for each resource type.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.base.exceptions.ApiDeprecatedException;

import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.http.GET;

public class ApiClientTest
{
    public static class Name extends Attributes
    {
        String firstName;
    }

    interface Endpoint
    {
        @GET("items")
        Call<CommunicationStructure<Name, Meta>> items();
    }

    static final class Client extends ApiClient<Endpoint>
    {
        Client( NetworkConfiguration configuration )
        {
            super( Endpoint.class, configuration );
        }

        @Override
        public ResourceTypeAdapter createResourceAdapter()
        {
            return new ResourceTypeAdapter()
            {
                @Override
                public Class<? extends Attributes> getAttributesClass( String type )
                {
                    // Only the "name" type maps to a class, and every other type gives null. The
                    // friend relationship points at a "user", yet its id 7 is still read from it.
                    return "name".equals( type ) ? Name.class : null;
                }
            };
        }
    }

    private static NetworkConfiguration configuration( MockWebServer server )
    {
        return new NetworkConfiguration()
        {
            @Override
            public String getBaseUrl()
            {
                // The mock server's root becomes the base URL, so the relative route "items"
                // resolves to /items on that server.
                return server.url( "/" ).toString();
            }

            @Override
            public RequestConfig getSettings()
            {
                return null;
            }

            @Override
            public String getAppKey()
            {
                return "token";
            }
        };
    }

    @Test
    public void aJsonApiDocumentIsReadAndA410RaisesApiDeprecated() throws Exception
    {
        MockWebServer server = new MockWebServer();
        // MockWebServer answers queued responses in order. The first items() call gets this
        // document, and the second gets the 410.
        server.enqueue( new MockResponse().setBody( "{\"data\":[{\"id\":\"1\",\"type\":\"name\",\"attributes\":{\"first_name\":\"Anna\"},"
                + "\"relationships\":{\"friend\":{\"data\":{\"id\":\"7\",\"type\":\"user\"}},\"likes\":{\"meta\":{\"count\":3}}}}],\"links\":{\"next\":\"/items?page=2\"}}" ) );
        server.enqueue( new MockResponse().setResponseCode( 410 ) );
        server.start();
        try
        {
            Client client = new Client( configuration( server ) );
            CommunicationStructure<Name, Meta> structure = client.service.items().execute().body();
            // The JSON key first_name fills the field firstName, so the client's parsing maps
            // snake_case keys onto camelCase fields.
            assertEquals( "Anna", structure.getData().get( 0 ).getAttributes().firstName );
            assertEquals( "7", DeviceInfoUtils.getRelationshipData( "friend", structure.getData().get( 0 ) ).get( 0 ).getId() );
            assertNotNull( structure.getData().get( 0 ).getRelationships().getRelationship().get( "likes" ).getMeta() );
            assertTrue( structure.getLinks().getLinks().containsKey( "next" ) );
            RecordedRequest request = server.takeRequest();
            // The header is built from getAppKey: the key "token" is sent as "Bearer token".
            assertEquals( "Bearer token", request.getHeader( "Authorization" ) );

            try
            {
                // A 410 makes execute() throw instead of returning a Response. Reaching fail()
                // therefore means the status was accepted.
                client.service.items().execute();
                fail( "410 was accepted" );
            }
            catch ( ApiDeprecatedException expected )
            {
                assertEquals( 410, expected.getResponse().code() );
            }
        }
        finally
        {
            server.shutdown();
        }
    }
}
