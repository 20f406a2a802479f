import static org.junit.Assert.*;

import org.junit.Test;

/** schema.sql loads into the test server and holds the tables the tools name. */
public class SchemaTest {
	@Test
	public void schemaLoads() throws Exception {
		SQLConnector con = TestSupport.freshDatabase("schema_test");
		assertEquals(21, con.Query("show tables")[0].length - 1);
		con.Command("insert into materials (name) values ('a')");
		assertEquals("1", con.Query("select entry_id from materials where name='a'")[0][1]);
	}
}
