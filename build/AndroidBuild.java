/*
 * Builds an Android app's resources and the libraries' R classes from plain Maven output without
 * the Android Gradle plugin. main reads the two AAR lists, unpacks each AAR through unpack (which
 * relies on unjar, mend and write), and adds every library res directory as an extra -S source to
 * one aapt call. It then reads aapt's R.txt into a map of "type name" to id that two later steps
 * share: checkAppIds compares it with the committed R.java, and writeLibraryRs uses it to generate
 * the library R classes. base and target must be set before either of those steps runs.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * The Android steps of the Maven build, JDK only (run as `java build/AndroidBuild.java BASEDIR TARGET FRAMEWORK_RES`):
 * unpacks the classes of every AAR that maven-dependency-plugin listed (Maven puts no AAR on a class path),
 * gathers their res/ and assets/, compiles all resources with aapt into TARGET/resources.ap_, checks that every
 * app resource got the id that the committed R.java names, and writes each library's R class with the final ids.
 */
public class AndroidBuild {
    /**
     * Both are set first thing in main and read by checkAppIds and appResourceNames, so those
     * methods only work after main has started.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        String framework = args[2];
        List<Path> mainAars = list(target.resolve("aars-main.txt"));
        List<Path> testAars = new ArrayList<>(list(target.resolve("aars-test.txt")));
        // An AAR in both lists is unpacked once, into the main classes; test-scoped copies would
        // only overwrite the same files.
        testAars.removeAll(mainAars);

        Path libRes = target.resolve("library-res");
        Path assets = target.resolve("library-assets");
        // Both output trees are emptied first, so resources from an AAR dropped since the last run
        // do not linger.
        deleteTree(libRes);
        deleteTree(assets);
        Files.createDirectories(assets);
        // Keyed by library package; a TreeMap makes the generated R classes come out in a stable
        // order.
        Map<String, String> rTxtByPackage = new TreeMap<>();
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-S", base.resolve("src/main/res").toString()));
        for (Path aar : mainAars) {
            // The res directory is named after the file, e.g. core-1.9.0.aar becomes
            // library-res/core-1.9.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            String[] pkgAndR = unpack(aar, target.resolve("classes"), libRes.resolve(name), assets);
            if (pkgAndR[0] != null && pkgAndR[1] != null) {
                // Two AARs that declare the same package have their R.txt texts joined, so that
                // package gets one R class holding both symbol sets.
                rTxtByPackage.merge(pkgAndR[0], pkgAndR[1], (a, b) -> a + "\n" + b);
            }
            // The directory exists only if the AAR had files under res/, so AARs without resources
            // add no -S argument.
            if (Files.isDirectory(libRes.resolve(name))) {
                command.add("-S");
                command.add(libRes.resolve(name).toString());
            }
        }
        for (Path aar : testAars) {
            // Null resDir and assetsDir make unpack copy only the jars; test AARs add no
            // resources.
            unpack(aar, target.resolve("test-classes"), null, null);
        }

        Path symbols = target.resolve("aapt");
        deleteTree(symbols);
        Files.createDirectories(symbols);
        command.addAll(List.of("-A", assets.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-J", symbols.toString(), "--custom-package", "aapt.unused", "--output-text-symbols", symbols.toString()));
        // inheritIO sends aapt's messages straight to the build log; only the exit code is checked
        // here.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // Each R.txt line has the form "int string app_name 0x7f0f001b", which becomes key
            // "string app_name" and value "0x7f0f001b". For int[] lines the fourth field is the
            // whole brace list.
            String[] p = line.split(" ", 4);
            ids.put(p[1] + " " + p[2], p[3]);
        }
        checkAppIds(ids);
        writeLibraryRs(ids, rTxtByPackage, target.resolve("generated-sources/library-r"));
    }

    static List<Path> list(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.exists(file)) {
            // The list is a single line of paths joined by the platform separator. A missing file
            // or an empty line gives an empty list.
            for (String s : Files.readString(file).trim().split(File.pathSeparator)) {
                if (!s.isBlank()) out.add(Paths.get(s.trim()));
            }
        }
        return out;
    }

    /**
     * classes.jar and libs/*.jar go to classesDir; res/ (mended for aapt v1) to resDir; assets/ to assetsDir.
     * Returns the AAR's package and its R.txt.
     */
    static String[] unpack(Path aar, Path classesDir, Path resDir, Path assetsDir) throws IOException {
        String pkg = null, rTxt = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unjar(in, classesDir);
                    }
                } else if (resDir != null && n.startsWith("res/")) {
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only XML under res/ is rewritten; images and other binary resources are
                    // copied byte for byte.
                    if (n.endsWith(".xml")) data = mend(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    // The res/ prefix is cut off, so res/values/values.xml lands at
                    // resDir/values/values.xml.
                    write(resDir.resolve(n.substring(4)), data);
                } else if (assetsDir != null && n.startsWith("assets/")) {
                    write(assetsDir.resolve(n.substring(7)), zip.getInputStream(e).readAllBytes());
                } else if (n.equals("R.txt")) {
                    rTxt = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                } else if (n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    // The package comes from the first package="..." attribute in the manifest
                    // text; without a match it stays null and main skips this AAR's R.txt.
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        return new String[] {pkg, rTxt};
    }

    /** The three things aapt v1 rejects in the libraries' resources. */
    static String mend(String name, String xml) {
        if (name.startsWith("res/values")) {
            // For example, <id name="x"/> becomes <item type="id" name="x"/>; the next line
            // handles the empty-element form <id name="x"></id>.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // These two replacements drop format from attr elements that name an android:
            // attribute, whether format comes before or after name.
            xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:");
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        } else if (name.startsWith("res/layout")) {
            // In layouts every "@id/x" reference becomes "@+id/x", so the id is declared wherever
            // it is used.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Manifests and the versioned class trees of multi-release jars are left out; only the
            // base entries reach the classes directory.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.startsWith("META-INF/versions/")) continue;
            write(dir.resolve(n), jar.readAllBytes());
        }
    }

    static void write(Path file, byte[] data) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order puts each path before its parent, so every directory is already empty
            // when it is deleted.
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    /** Every resource of the app that aapt compiled must have exactly the id that the committed R.java names. */
    static void checkAppIds(Map<String, String> ids) throws IOException {
        String r = Files.readString(base.resolve("src/main/java/com/valredex/webtools/R.java"));
        // "class string" sets the current type and each following "int name = 0x..." is recorded
        // under it. int[] fields and upper-case hex do not match, so styleable arrays are not
        // checked.
        Matcher m = Pattern.compile("class (\\w+)|int (\\w+) = (0x[0-9a-f]+);").matcher(r);
        Map<String, String> committed = new HashMap<>();
        String type = null;
        while (m.find()) {
            if (m.group(1) != null) type = m.group(1);
            else committed.put(type + " " + m.group(2), m.group(3));
        }
        Set<String> appNames = appResourceNames();
        List<String> wrong = new ArrayList<>();
        for (String key : appNames) {
            String want = committed.get(key);
            String got = ids.get(key);
            // A resource missing from R.java is only reported; it fails nothing because no code
            // can refer to it.
            if (want == null) System.out.println("Not in R.java, so the code can't name it: " + key);
            else if (!want.equals(got)) wrong.add(key + ": R.java " + want + ", compiled " + got);
        }
        if (!wrong.isEmpty()) {
            throw new IllegalStateException("Resource ids differ from R.java:\n" + String.join("\n", wrong));
        }
    }

    /** The (type name) of each resource under src/main/res, as R names them. */
    static Set<String> appResourceNames() throws IOException {
        Set<String> names = new TreeSet<>();
        Path res = base.resolve("src/main/res");
        Pattern item = Pattern.compile("<(string|color|style|array|string-array|integer-array|item|dimen|bool|integer|plurals)\\s+(?:type=\"(\\w+)\"\\s+)?name=\"([^\"]+)\"(?:\\s+type=\"(\\w+)\")?");
        try (var walk = Files.walk(res)) {
            for (Path p : walk.filter(Files::isRegularFile).toList()) {
                String dir = p.getParent().getFileName().toString();
                // The resource type is the directory name before any qualifier, e.g. drawable-hdpi
                // gives drawable.
                String kind = dir.split("-")[0];
                // Everything from the first dot on is cut off, so bg.9.png gives "drawable bg".
                String file = p.getFileName().toString().replaceAll("\\..*$", "");
                if (!kind.equals("values")) {
                    names.add(kind + " " + file);
                    if (kind.equals("layout") || kind.equals("xml")) {
                        Matcher m = Pattern.compile("\"@\\+id/(\\w+)\"").matcher(Files.readString(p));
                        while (m.find()) names.add("id " + m.group(1));
                    }
                } else if (dir.equals("values")) {
                    Matcher m = item.matcher(Files.readString(p));
                    while (m.find()) {
                        // The type comes from a type attribute before or after name, otherwise
                        // from the tag itself; <item type="id" name="x"> gives "id x".
                        String t = m.group(2) != null ? m.group(2) : m.group(4) != null ? m.group(4) : m.group(1);
                        if (t.endsWith("-array")) t = "array";
                        // A plain <item> with no type, such as an entry inside a style or array,
                        // is not a resource of its own.
                        if (m.group(1).equals("item") && m.group(2) == null && m.group(4) == null) continue;
                        // Dots become underscores as in R, so style Theme.App gives "style
                        // Theme_App".
                        names.add(t + " " + m.group(3).replace('.', '_'));
                    }
                }
            }
        }
        return names;
    }

    /** One R class per library package, from its R.txt, with the final ids of the compiled table. */
    static void writeLibraryRs(Map<String, String> ids, Map<String, String> rTxtByPackage, Path out) throws IOException {
        // The output tree is rebuilt from scratch, so a package that is no longer listed keeps no
        // R.java.
        deleteTree(out);
        Map<String, Map<String, Map<String, String>>> byPackage = new TreeMap<>();
        for (Map.Entry<String, String> e : rTxtByPackage.entrySet()) {
            Map<String, Map<String, String>> types = byPackage.computeIfAbsent(e.getKey(), k -> new TreeMap<>());
            for (String line : e.getValue().split("\n")) {
                String[] p = line.trim().split(" ", 4);
                // Blank lines and lines with fewer than four fields, such as the empty piece after
                // a trailing newline, are skipped.
                if (p.length < 4) continue;
                // The compiled id replaces the library's own value. A symbol aapt did not report
                // keeps the value from the AAR's R.txt.
                String value = ids.getOrDefault(p[1] + " " + p[2], p[3]);
                // The type prefix is kept in the value so the writer below can tell arrays from
                // plain ints. When a symbol appears twice, the later line wins.
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], (p[0].equals("int[]") ? "int[] " : "int ") + value);
            }
        }
        for (Map.Entry<String, Map<String, Map<String, String>>> pkg : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> type : pkg.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (Map.Entry<String, String> f : type.getValue().entrySet()) {
                    String v = f.getValue();
                    if (v.startsWith("int[] ")) {
                        // An int[] value is aapt's brace list, e.g. "{ 0x7f040001, 0x7f040002 }",
                        // which is valid as a field initializer.
                        sb.append("    public static final int[] ").append(f.getKey()).append(" = ").append(v.substring(6)).append(";\n");
                    } else {
                        sb.append("    public static final int ").append(f.getKey()).append(" = ").append(v.substring(4)).append(";\n");
                    }
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // Package dots become directories, so androidx.core gives androidx/core/R.java under
            // the output root.
            write(out.resolve(pkg.getKey().replace('.', '/') + "/R.java"), sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
