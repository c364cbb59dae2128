// Jetifier driver: rewrites support-library references of pre-AndroidX AARs to AndroidX with
// Google's jetifier-processor (run by the pom's jetify-aars execution, a single-file java launch).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;
import java.io.File; import java.util.*;
/** usage: java -cp <jetifier cp>:. Jetify in.aar out.aar [in2 out2 ...] */
public class Jetify {
  public static void main(String[] a) {
    var cfg = ConfigParser.INSTANCE.loadDefaultConfig();
    var p = Processor.Companion.createProcessor4(cfg, false, false, false, false, false, null, TimestampsPolicy.Companion.getEPOCH());
    // LinkedHashSet keeps the argument order for the printed lines.
    Set<FileMapping> m = new LinkedHashSet<>();
    // Arguments are read as input and output pairs, and the i + 1 bound drops a trailing argument
    // that has no output.
    for (int i = 0; i + 1 < a.length; i += 2) m.add(new FileMapping(new File(a[i]), new File(a[i+1])));
    // Every pair goes through a single transform call before anything is printed.
    p.transform2(m, true, false);
    for (FileMapping f : m) System.out.println("jetified " + f);
  }
}
