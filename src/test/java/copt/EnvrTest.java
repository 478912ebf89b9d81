/*
 * Tests the environment and configuration classes and the low-level helper functions of the JNI
 * wrapper. Each of three ways to build an environment (default, from an ini file, from a config
 * object) must create models until it is closed. Unknown keys, a cluster setting and unreadable
 * files are rejected with CoptException. The remaining tests cover the result buffer and the typed
 * pointer and array helpers, each allocated, written, read back and freed in turn.
 */
package copt;

import static copt.CoptJniWrapper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class EnvrTest
{
  @Test
  void environmentsCreateModelsUntilClosed() throws CoptException, IOException
  {
    // The port is set so the config-built environment carries the same setting as the file-built
    // one beside it.
    EnvrConfig config = new EnvrConfig();
    config.set(Consts.CLIENT_PORT, "7979");
    // Each environment is used, closed and checked to refuse new models, and only then disposed.
    for (Envr env : new Envr[] {new Envr(), new Envr(file("Port = 7979")), new Envr(config)})
    {
      assertNotNull(env.createModel("m").get());
      env.close();
      assertThrows(CoptException.class, () -> env.createModel("m"));
      env.dispose();
    }
  }

  /**
   * Writes text to a temporary .ini file that is deleted when the JVM exits, and returns its path
   * for the environment constructors that read settings from disk.
   */
  static String file(String text) throws IOException
  {
    Path p = Files.createTempFile("envr", ".ini");
    p.toFile().deleteOnExit();
    return Files.write(p, text.getBytes()).toString();
  }

  @Test
  void configRejectsUnknownKeysAndServers() throws CoptException, IOException
  {
    EnvrConfig config = new EnvrConfig();
    // Keys outside the known set are refused at set time, before any environment is built.
    assertThrows(CoptException.class, () -> config.set("Licence", "x"));
    config.set(Consts.CLIENT_CLUSTER, "localhost");
    // A cluster key passes set, but building an environment from it fails.
    assertThrows(CoptException.class, () -> new Envr(config));
    // Three failing paths: a file combining port and cluster, a file with an unknown key, and a
    // path that does not exist.
    for (String path : new String[] {file("Port = 7979\nCluster = localhost\n"), file("Licence = x"), "no/such/file"})
      assertThrows(CoptException.class, () -> new Envr(path));
  }

  @Test
  void versionIsTheStandInsOwn()
  {
    assertEquals(0, GetCoptVersion(0));
    assertEquals(1, GetCoptVersion(1));
    assertEquals(0, GetCoptVersion(2));
    assertEquals(-1, GetCoptVersion(3));
  }

  @Test
  void probBufferResizes()
  {
    // A new buffer reports size 0 whatever capacity is passed; resize sets the size, and growing
    // it leaves the data reading as an empty string.
    ProbBuffer buf = new ProbBuffer(64);
    assertEquals(0, buf.size());
    buf.resize(5);
    assertEquals(5, buf.size());
    assertEquals("", buf.getData());
    buf.resize(2);
    assertEquals(2, buf.size());
  }

  @Test
  void pointerAndArrayHelpersHoldValues()
  {
    // new_intp starts at 0 while copy_dblp starts at the copied value; each pointer is freed with
    // its matching delete.
    SWIGTYPE_p_int ip = new_intp();
    assertEquals(0, intp_value(ip));
    intp_assign(ip, 7);
    assertEquals(7, intp_value(ip));
    delete_intp(ip);
    SWIGTYPE_p_double dp = copy_dblp(2.5);
    assertEquals(2.5, dblp_value(dp));
    dblp_assign(dp, -1);
    assertEquals(-1, dblp_value(dp));
    delete_dblp(dp);

    // Items never set read back as 0, as index 1 of ia and index 2 of da show.
    SWIGTYPE_p_int ia = new_intArray(3);
    intArray_setitem(ia, 2, 9);
    assertEquals(0, intArray_getitem(ia, 1));
    assertEquals(9, intArray_getitem(ia, 2));
    delete_intArray(ia);
    SWIGTYPE_p_double da = new_dblArray(3);
    dblArray_setitem(da, 0, 1.5);
    assertEquals(1.5, dblArray_getitem(da, 0));
    assertEquals(0, dblArray_getitem(da, 2));
    delete_dblArray(da);
  }
}
