/*
 * Turns resolved Android archives and the app's resources into inputs a plain JVM build can
 * compile and test against, driven only by "--name value" options. main collects the options into
 * a map, and run works through them in order. It first compares a SHA-256 fingerprint of the
 * inputs with the stamp from the last successful run. It then copies archive classes, rewriting
 * Support Library names in class files, unpacks and rewrites archive res/ folders, runs aapt, and
 * turns aapt's R.txt into per-library R classes and a BuildConfig. The static stubs field is set
 * by run before any extraction, because the static class-copying helpers read it.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The Android part of the Maven build, run as a single-file Java program
 * ({@code java buildtools/AndroidPrebuild.java ...}) by exec-maven-plugin in generate-sources.
 *
 * <ol>
 *   <li>Maven resolves the AARs and lists their files (dependency:build-classpath, includeTypes=aar).
 *   <li>This program copies the classes of every AAR (classes.jar and libs/*.jar) into target/classes
 *       (test-scoped AARs into target/test-classes), so javac, kotlinc and surefire see them.
 *   <li>It unpacks each AAR's res/, rewrites what only aapt2 accepts (see {@link #forAapt1},
 *       {@link #expandMacros}, the ids file), and runs Debian's aapt (1) over the app's res/ first and
 *       then the AARs' res/ folders as overlays: R.java of the app, R.txt, and the resources .ap_ that
 *       Robolectric reads (binary resources mode, via com/android/tools/test_config.properties).
 *   <li>It writes one R.java per library package from that library's R.txt and the app's ids.
 *   <li>It writes BuildConfig.java.
 * </ol>
 * It does nothing when none of its inputs changed since the last run.
 */
public final class AndroidPrebuild {
    /**
     * Captures the package attribute of the manifest start tag. The [^>] run crosses line breaks,
     * so the attribute may sit on a later line of the tag. The whitespace required before package
     * stops an attribute that merely ends in "package" from matching.
     */
    private static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);
    /**
     * Matches an API suffix at the end of a folder name: values-v31 gives 31 and
     * drawable-night-v29 gives 29, while values-v31-land has no match.
     */
    private static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)$");
    /** aapt2 writes {@code <id name="x"/>}; aapt (1) only knows {@code <item type="id" name="x"/>}. */
    private static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)\\s*(/>|>\\s*</id>)");
    /** An {@code <attr>} start tag; aapt (1) rejects a format on an android: attribute (already defined). */
    private static final Pattern ATTR_TAG = Pattern.compile("<attr\\s[^>]*>");
    /**
     * Removes one format attribute together with its leading whitespace, so <attr name="android:x"
     * format="color"/> becomes <attr name="android:x"/>.
     */
    private static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    /** aapt2's {@code <macro name="m">value</macro>}, unknown to aapt (1); its uses are {@code @macro/m}. */
    private static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    /**
     * The name group stops at the first character that is not a letter, digit, underscore or dot,
     * such as a closing quote or angle bracket.
     */
    private static final Pattern MACRO_USE = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /** An id named in XML: {@code @+id/x} or {@code @id/x} (not {@code @android:id/x}). */
    private static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z_][A-Za-z0-9_.]*)");
    /** {@code <dimen name="x">30%</dimen>}: aapt2 keeps a fraction, aapt (1) rejects it in a dimen. */
    private static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    /** android:lStar (API 31) is unknown to the API 29 framework that aapt links against. */
    private static final Pattern LSTAR_ATTR_DECL = Pattern.compile("<attr\\s+name=\"android:lStar\"\\s*/>");
    /**
     * Replacement name for the android:lStar declaration. writeLibraryR appends it after an
     * underscore to find the styleable index that aapt produced for it.
     */
    private static final String UNSUPPORTED_LSTAR = "android_lStar_unsupported";
    /**
     * One android:lStar="..." setting with its leading whitespace; removed wherever it appears.
     */
    private static final Pattern LSTAR_ATTR_USE = Pattern.compile("\\s+android:lStar=\"[^\"]*\"");

    /**
     * Options keyed without their leading dashes, in argument order; fingerprint hashes them in
     * that order.
     */
    private final Map<String, String> opt;

    private AndroidPrebuild(Map<String, String> opt) {
        this.opt = opt;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new LinkedHashMap<>();
        // Arguments are read two at a time. A name without "--", or a last name with no value,
        // throws, and a repeated name keeps its later value. Example: "--aars a.lst --debug false"
        // gives aars=a.lst and debug=false.
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("--") || i + 1 >= args.length) {
                throw new IllegalArgumentException("expected --name value pairs, got " + args[i]);
            }
            opt.put(args[i].substring(2), args[++i]);
        }
        new AndroidPrebuild(opt).run();
    }

    /**
     * An option that is absent and one given as an empty string both count as missing.
     */
    private String req(String name) {
        String v = opt.get(name);
        if (v == null || v.isEmpty()) {
            throw new IllegalArgumentException("missing --" + name);
        }
        return v;
    }

    /**
     * Relative values resolve against the working directory and are normalized, so safeResolve's
     * prefix checks compare normalized absolute paths.
     */
    private Path path(String name) {
        return Paths.get(req(name)).toAbsolutePath().normalize();
    }

    private void run() throws Exception {
        Path work = path("work");
        Path gen = path("gen");
        Path apk = path("apk");
        Path classes = path("classes");
        Path testClasses = path("test-classes");
        // A list file that does not exist yields an empty list, so a build with no archives still
        // runs aapt over the app's res/.
        List<Path> aars = readPathList(path("aars"));
        List<Path> testAars = readPathList(path("test-aars"));
        // The default of 0 turns off three things: the API filtering of res/ folders, the lStar
        // rewrite and --max-res-version.
        int maxResApi = Integer.parseInt(opt.getOrDefault("max-res-api", "0"));
        // Set before extractJars runs, because the static shadowed method reads this field.
        stubs = opt.containsKey("stubs") ? path("stubs") : null;

        String fingerprint = fingerprint(aars, testAars);
        Path stamp = work.resolve("inputs.sha256");
        // The work is skipped only when the stamp matches and the outputs still exist. That means
        // the resources file, both generated folders, and the first class named in each copy list.
        // This catches class folders that were wiped while the work folder survived.
        if (Files.exists(stamp) && Files.exists(apk) && Files.isDirectory(gen) && Files.isDirectory(path("gen-libs"))
                && Files.readString(stamp).equals(fingerprint)
                && firstListedExists(work.getParent().resolve("android-classes.lst"), classes)
                && firstListedExists(work.getParent().resolve("android-test-classes.lst"), testClasses)) {
            System.out.println("[android] resources and AAR classes are up to date");
            return;
        }

        long t0 = System.nanoTime();
        // Deleting work also deletes the old stamp. If a later step throws, no stamp remains and
        // the next run does everything again.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(work);
        Files.createDirectories(gen);

        // 1. classes of the AARs
        removeListed(work.getParent().resolve("android-classes.lst"), classes);
        // Files copied on the previous run are deleted first, so classes from an archive that is
        // no longer listed do not linger in the class folders.
        removeListed(work.getParent().resolve("android-test-classes.lst"), testClasses);
        List<String> copied = new ArrayList<>();
        for (Path aar : aars) {
            copied.addAll(extractJars(aar, classes));
        }
        // Plain jars listed here go through extractJars too; a path ending in .jar is read as
        // holding classes at its top level.
        if (opt.containsKey("jetify-jars")) {
            for (Path jar : readPathList(path("jetify-jars"))) {
                copied.addAll(extractJars(jar, classes));
            }
        }
        // The copy lists sit beside work, not inside it, so deleteTree(work) leaves them for the
        // next run's removeListed and firstListedExists.
        Files.write(work.getParent().resolve("android-classes.lst"), copied);
        List<String> copiedTest = new ArrayList<>();
        for (Path aar : testAars) {
            copiedTest.addAll(extractJars(aar, testClasses));
        }
        Files.write(work.getParent().resolve("android-test-classes.lst"), copiedTest);

        // 2. res/ of the AARs, and their packages (for R classes)
        List<Path> resDirs = new ArrayList<>();
        Map<String, List<String>> librarySymbols = new LinkedHashMap<>(); // package -> lines of R.txt
        String appPackage = req("package");
        for (Path aar : aars) {
            Path dir = work.resolve("aars").resolve(libraryName(aar));
            // Each archive unpacks into its own folder named by libraryName, so res/ trees of
            // different archives do not overwrite each other.
            boolean hasRes = extractRes(aar, dir, maxResApi);
            String pkg = manifestPackage(aar);
            if (hasRes) {
                resDirs.add(dir.resolve("res"));
            }
            List<String> symbols = readEntryLines(aar, "R.txt");
            // Three kinds of archive get no R class here: one whose package is the app's own (aapt
            // already writes that R), one without a manifest package, and one without R.txt.
            // Archives sharing a package have their lines appended to one list.
            if (pkg != null && !pkg.equals(appPackage) && !symbols.isEmpty()) {
                librarySymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(symbols);
            }
        }

        // Runs before collectIds and aapt, so neither sees macro definitions or @macro/ uses. The
        // app's own res/ is not in resDirs yet and is left unchanged.
        expandMacros(resDirs);

        // aapt (1) does not resolve an @id/x that is only created later (@+id/x further down or in
        // another file), which aapt2 does: declare every id named in any XML up front.
        Set<String> ids = new java.util.TreeSet<>();
        collectIds(path("res"), ids);
        for (Path res : resDirs) {
            collectIds(res, ids);
        }
        Path idsRes = work.resolve("ids/res");
        // ids.xml must sit in a values folder for aapt to read it as value resources.
        Files.createDirectories(idsRes.resolve("values"));
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) {
            idsXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        Files.writeString(idsRes.resolve("values/ids.xml"), idsXml.append("</resources>\n"));
        // Added last, so the declared ids overlay both the app's and the archives' resources.
        resDirs.add(idsRes);

        // 3. aapt
        List<String> cmd = new ArrayList<>(List.of(
                opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", path("manifest").toString(),
                "-I", path("framework").toString(),
                "-S", path("res").toString()));
        // Overlays follow the app's res/ in archive order. With --auto-add-overlay an overlay may
        // add resources the app lacks, and -m writes R.java under folders named after the package.
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        Path assets = opt.containsKey("assets") ? path("assets") : null;
        // Assets are passed only when the option is given and names a folder, the same condition
        // under which fingerprint hashes them.
        if (assets != null && Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // Passed only when a limit was given, matching the folder filtering in extractRes.
        if (maxResApi > 0) {
            cmd.add("--max-res-version");
            cmd.add(Integer.toString(maxResApi));
        }
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", work.toString(),
                "-F", apk.toString()));
        Files.createDirectories(apk.getParent());
        // Saved before aapt starts, so the error message can point to the exact command.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) {
            // Removing the partial output makes the next up-to-date check fail, because that check
            // requires the resources file to exist.
            Files.deleteIfExists(apk);
            throw new IllegalStateException("aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt"));
        }

        // 4. one R class per library package, holding the symbols its R.txt names, with the ids that
        //    aapt gave them in the app (as the Android Gradle plugin does for non-namespaced libraries)
        Path libGen = path("gen-libs");
        // Cleared on each run, so R classes of packages that dropped out do not remain.
        deleteTree(libGen);
        // --output-text-symbols wrote R.txt into work. It holds the ids the app really gets, and
        // library R classes take their values from it.
        Map<String, String> appSymbols = parseSymbols(Files.readAllLines(work.resolve("R.txt")));
        int missing = 0;
        for (Map.Entry<String, List<String>> lib : librarySymbols.entrySet()) {
            missing += writeLibraryR(libGen, lib.getKey(), lib.getValue(), appSymbols);
        }

        // 5. BuildConfig
        writeBuildConfig(gen, appPackage);

        // Reached only after aapt and every generated file succeeded.
        Files.writeString(stamp, fingerprint);
        // resDirs also holds the generated ids folder, hence the minus one when counting archives
        // with res/.
        System.out.printf("[android] %d AARs (%d with res/), %d library R classes (%d symbols not in the app's"
                        + " table, set to 0), %d test AARs, %d classes copied; %.1f s%n",
                aars.size(), resDirs.size() - 1, librarySymbols.size(), missing, testAars.size(),
                copied.size() + copiedTest.size(), (System.nanoTime() - t0) / 1e9);
    }

    /**
     * Writes BuildConfig.java into the app package's folder under gen, next to aapt's R.java.
     * version-code must parse as an int, otherwise NumberFormatException ends the run.
     */
    private void writeBuildConfig(Path gen, String appPackage) throws IOException {
        // Boolean.parseBoolean is true only for "true" in any letter case, so a value such as
        // "yes" gives DEBUG = false.
        String debug = opt.getOrDefault("debug", "true");
        String src = "package " + appPackage + ";\n\n"
                + "/** Written by buildtools/AndroidPrebuild.java, as the Android Gradle plugin would. */\n"
                + "public final class BuildConfig {\n"
                + "  public static final boolean DEBUG = " + Boolean.parseBoolean(debug) + ";\n"
                + "  public static final String APPLICATION_ID = \"" + appPackage + "\";\n"
                + "  public static final String BUILD_TYPE = \"" + opt.getOrDefault("build-type", "debug") + "\";\n"
                + "  public static final int VERSION_CODE = " + Integer.parseInt(opt.getOrDefault("version-code", "1")) + ";\n"
                + "  public static final String VERSION_NAME = \"" + opt.getOrDefault("version-name", "1.0") + "\";\n"
                + fields()
                + "\n  private BuildConfig() {}\n}\n";
        Path file = gen.resolve(appPackage.replace('.', '/')).resolve("BuildConfig.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src);
    }

    /** The app's own BuildConfig fields, given as "Type NAME = value; ..." (buildConfigField in Gradle). */
    private String fields() {
        // Each ';'-separated piece becomes one constant, and blank pieces, such as after a
        // trailing ';', are dropped. Example: "String HOST = \"x\"; int TRIES = 3" gives a String
        // HOST constant and an int TRIES constant.
        StringBuilder sb = new StringBuilder();
        for (String f : opt.getOrDefault("fields", "").split(";")) {
            if (!f.isBlank()) {
                sb.append("  public static final ").append(f.trim()).append(";\n");
            }
        }
        return sb.toString();
    }

    /**
     * Support Library names and their AndroidX successors, most specific first (what Jetifier does for
     * libraries built before AndroidX: material-dialogs 0.9, materialprogressbar, Glide 3).
     */
    private static final String[][] JETIFY = {
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/app/DialogFragment", "androidx/fragment/app/DialogFragment"},
            {"android/support/v4/app/", "androidx/core/app/"},
            {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
            {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
            {"android/support/v4/util/LruCache", "androidx/collection/LruCache"},
            {"android/support/v4/", "androidx/core/"},
            {"android/support/v7/widget/CardView", "androidx/cardview/widget/CardView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
            {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
            {"android/support/v7/widget/StaggeredGridLayoutManager", "androidx/recyclerview/widget/StaggeredGridLayoutManager"},
            {"android/support/v7/", "androidx/appcompat/"},
            {"android/support/annotation/", "androidx/annotation/"},
    };

    /** Rewrites the Support Library names in a class file's constant pool to their AndroidX names. */
    static byte[] jetify(byte[] cls) throws IOException {
        // ISO-8859-1 maps each byte to one char, so this finds the ASCII text anywhere in the
        // class. A class without it is returned as it came, without parsing.
        if (!new String(cls, StandardCharsets.ISO_8859_1).contains("android/support/")) {
            return cls;
        }
        java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(cls));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream(cls.length + 256);
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        // The magic number, then the minor and major version, copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The pool count is one more than the number of slots, because entries are numbered from
        // 1; hence the loop bounds.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    // readUTF and writeUTF use the class file's own two-byte length and modified
                    // UTF-8, so a rewritten name gets a correct new length.
                    String v = in.readUTF();
                    // Rules run in table order, so a specific name is replaced before a shorter
                    // prefix can claim it. Example: android/support/v4/util/ArrayMap becomes
                    // androidx/collection/ArrayMap, not androidx/core/util/ArrayMap.
                    if (v.contains("android/support/")) {
                        for (String[] m : JETIFY) {
                            v = v.replace(m[0], m[1]);
                        }
                    }
                    out.writeUTF(v);
                }
                // Class, String, MethodType, Module and Package entries hold one two-byte index.
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                // MethodHandle holds a one-byte reference kind, then a two-byte index.
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                // Four-byte entries: Integer, Float, the three member references, NameAndType,
                // Dynamic and InvokeDynamic.
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                // Long and Double hold eight bytes and occupy two pool slots, so the index skips
                // one.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                default -> throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // Everything after the pool is copied byte for byte. Pool indexes do not change, so
        // references into the pool still hold even where an entry grew longer.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    /** Everything that decides the output: the options, the AAR and jetified jar files, the app's manifest and res/. */
    private String fingerprint(List<Path> aars, List<Path> testAars) throws Exception {
        // Archives and jars are identified by path and size. The app's manifest, its res/ and
        // assets/ files, and this source are identified by path, size and modification time. Any
        // change to an option, even only to the argument order, changes the digest.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        StringBuilder sb = new StringBuilder();
        opt.forEach((k, v) -> sb.append(k).append('=').append(v).append('\n'));
        for (Path f : aars) {
            sb.append("aar ").append(f).append(' ').append(Files.size(f)).append('\n');
        }
        for (Path f : testAars) {
            sb.append("test-aar ").append(f).append(' ').append(Files.size(f)).append('\n');
        }
        if (opt.containsKey("jetify-jars")) {
            for (Path f : readPathList(path("jetify-jars"))) {
                sb.append("jetify-jar ").append(f).append(' ').append(Files.size(f)).append('\n');
            }
        }
        // Files.walk gives no fixed order, so each folder's files are sorted before they are
        // hashed.
        List<Path> inputs = new ArrayList<>();
        inputs.add(path("manifest"));
        for (String dir : List.of("res", "assets")) {
            if (opt.containsKey(dir) && Files.isDirectory(path(dir))) {
                try (Stream<Path> s = Files.walk(path(dir))) {
                    s.filter(Files::isRegularFile).sorted().forEach(inputs::add);
                }
            }
        }
        // Resolved against the working directory unless --self is given; a file that is not found
        // is simply left out.
        Path self = Paths.get(opt.getOrDefault("self", "buildtools/AndroidPrebuild.java"));
        if (Files.exists(self)) {
            inputs.add(self);
        }
        for (Path f : inputs) {
            sb.append(f).append(' ').append(Files.size(f)).append(' ')
                    .append(Files.getLastModifiedTime(f).toMillis()).append('\n');
        }
        // Lowercase hex plus a newline; this exact text is stored in inputs.sha256 and compared
        // with it.
        return HexFormat.of().formatHex(md.digest(sb.toString().getBytes(StandardCharsets.UTF_8))) + "\n";
    }

    /**
     * A missing or empty list file gives an empty list. Entries are split on the platform's path
     * separator (':' on Unix, ';' on Windows), trimmed, and blank ones skipped.
     */
    private static List<Path> readPathList(Path listFile) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(listFile)) {
            return out;
        }
        String text = Files.readString(listFile).trim();
        if (text.isEmpty()) {
            return out;
        }
        for (String s : text.split(java.io.File.pathSeparator)) {
            if (!s.isBlank()) {
                out.add(Paths.get(s.trim()));
            }
        }
        return out;
    }

    /** group_artifact from the local repository layout (.../group/path/artifact/version/file.aar). */
    private static String libraryName(Path aar) {
        // Uses only the last folder of the group, then the artifact and version folders. Example:
        // /repo/org/example/widget/2.1/widget-2.1.aar gives example_widget-2.1. A path too short
        // for that layout falls back to the file name without .aar.
        Path version = aar.getParent();
        Path artifact = version == null ? null : version.getParent();
        if (artifact == null || artifact.getParent() == null) {
            return aar.getFileName().toString().replace(".aar", "");
        }
        return artifact.getParent().getFileName() + "_" + artifact.getFileName() + "-" + version.getFileName();
    }

    /** Source folder of stand-ins that replace some library classes (their compiled copies must win). */
    private static Path stubs;

    /** Whether a class entry of a library is replaced by a stand-in of the same name in the stubs folder. */
    private static boolean shadowed(String entry) {
        // An inner class maps to its outer class's source, so a/b/Foo$Bar.class is checked as
        // a/b/Foo.java under the stubs folder. A match means the entry is not copied.
        return stubs != null && entry.endsWith(".class")
                && Files.exists(stubs.resolve(entry.replaceAll("(\\$.*)?\\.class$", ".java")));
    }

    /** Copies the entries of classes.jar and libs/*.jar into dest; returns the relative paths written. */
    private static List<String> extractJars(Path aar, Path dest) throws IOException {
        // The returned names become the copy list, so removeListed can delete these files on the
        // next run. When two archives hold the same entry, the later one overwrites the file and
        // its name is listed twice.
        List<String> written = new ArrayList<>();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || !(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                    // A plain .jar keeps its classes at the top level, so each .class entry except
                    // module-info goes through jetify and is written out. Its other entries, and
                    // every other entry of an .aar, are skipped.
                    if (aar.toString().endsWith(".jar") && n.endsWith(".class") && !n.endsWith("module-info.class")) {
                        Path out = safeResolve(dest, n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.write(out, jetify(in.readAllBytes()));
                        }
                        written.add(n);
                    }
                    continue;
                }
                // The inner jar is read as a stream straight from the archive, without unpacking
                // it to disk.
                try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                    for (ZipEntry je; (je = jar.getNextEntry()) != null; ) {
                        String jn = je.getName();
                        // Skips folders, the jar manifest, module descriptors and multi-release
                        // copies under META-INF/versions. Otherwise those copies would land as
                        // ordinary files in the class folder.
                        if (je.isDirectory() || jn.equals("META-INF/MANIFEST.MF") || jn.endsWith("module-info.class")
                                || jn.startsWith("META-INF/versions/")) {
                            continue;
                        }
                        if (shadowed(jn)) {
                            continue;
                        }
                        Path out = safeResolve(dest, jn);
                        Files.createDirectories(out.getParent());
                        // Class files pass through jetify; other resources, such as properties
                        // files, are copied unchanged.
                        Files.write(out, jn.endsWith(".class") ? jetify(jar.readAllBytes()) : jar.readAllBytes());
                        written.add(jn);
                    }
                }
            }
        }
        return written;
    }

    /** Unpacks res/ (optionally without folders for API levels above maxApi); true if there was any. */
    private static boolean extractRes(Path aar, Path dir, int maxApi) throws IOException {
        // Example: with maxApi 29, files under res/values-v31/ are skipped and files under
        // res/values-v21/ are kept; with maxApi 0 nothing is skipped.
        boolean any = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || !n.startsWith("res/")) {
                    continue;
                }
                // parts[1] is the resource folder, such as layout or values-v21. Fewer than three
                // parts means a file directly under res/, which is skipped.
                String[] parts = n.split("/");
                if (parts.length < 3) {
                    continue;
                }
                if (maxApi > 0) {
                    Matcher m = API_QUALIFIER.matcher(parts[1]);
                    if (m.find() && Integer.parseInt(m.group(1)) > maxApi) {
                        continue;
                    }
                }
                Path out = safeResolve(dir, n);
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    if (n.endsWith(".xml")) {
                        String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        // Only folders whose names start with values get the values-only rewrites.
                        // XML elsewhere gets just the name and lStar rewrites, and non-XML files
                        // such as PNGs are copied as bytes.
                        Files.writeString(out, forAapt1(xml, parts[1].startsWith("values"), maxApi));
                    } else {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                // One written file is enough to make any true, which decides whether run passes
                // this archive's res folder to aapt.
                any = true;
            }
        }
        return any;
    }

    /** Rewrites what aapt2 accepts and aapt (1) does not. */
    static String forAapt1(String xml, boolean values, int maxApi) {
        String out = xml;
        if (out.contains("android.support.")) {
            for (String[] m : JETIFY) {
                // XML uses dotted class names, so each rule is converted first. For example, a
                // layout tag android.support.v7.widget.RecyclerView becomes
                // androidx.recyclerview.widget.RecyclerView.
                out = out.replace(m[0].replace('/', '.'), m[1].replace('/', '.'));
            }
        }
        if (values) {
            // $1 keeps the attributes with their leading space, so both <id name="x"/> and <id
            // name="x"></id> become <item type="id" name="x"/>.
            out = ID_TAG.matcher(out).replaceAll("<item type=\"id\"$1/>");
            // Example: <dimen name="w">30%</dimen> becomes <item name="w" type="dimen"
            // format="fraction">30%</item>; a %p value is handled the same way.
            out = FRACTION_DIMEN.matcher(out).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // Each <attr> start tag is rebuilt in turn. Only tags naming an android: attribute
            // lose their format; an archive's own attr keeps it.
            Matcher m = ATTR_TAG.matcher(out);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String tag = m.group();
                if (tag.contains("name=\"android:")) {
                    tag = FORMAT.matcher(tag).replaceAll("");
                }
                // quoteReplacement stops a $ or \ in the tag from being read as a group reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(tag));
            }
            m.appendTail(sb);
            out = sb.toString();
        }
        // Applies to all XML of the archive, not only values. Example: <attr
        // name="android:lStar"/> becomes <attr name="android_lStar_unsupported" format="float"/>,
        // and every android:lStar="..." setting is removed.
        if (maxApi > 0 && maxApi < 31) {
            // In a styleable, android:lStar becomes a plain attribute that nothing sets, so the index
            // ColorStateListItem_android_lStar (see writeLibraryR) points at an entry that has no value.
            out = LSTAR_ATTR_DECL.matcher(out).replaceAll("<attr name=\"" + UNSUPPORTED_LSTAR + "\" format=\"float\"/>");
            out = LSTAR_ATTR_USE.matcher(out).replaceAll("");
        }
        return out;
    }

    /** Replaces every {@code @macro/m} in the libraries' XML by the macro's value and drops the definitions. */
    private static void expandMacros(List<Path> resDirs) throws IOException {
        // All XML files are gathered first, so a macro defined in one archive can be used by
        // another.
        List<Path> files = new ArrayList<>();
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.walk(res)) {
                s.filter(p -> p.toString().endsWith(".xml")).forEach(files::add);
            }
        }
        Map<String, String> macros = new LinkedHashMap<>();
        for (Path f : files) {
            String xml = Files.readString(f);
            // First pass: record each definition and strip it from its file. A later definition of
            // a name replaces the earlier value.
            if (xml.contains("<macro")) {
                Matcher m = MACRO_DEF.matcher(xml);
                while (m.find()) {
                    macros.put(m.group(1), m.group(2).trim());
                }
                String rest = MACRO_DEF.matcher(xml).replaceAll("");
                // MACRO_DEF takes only values without '<', so a macro holding markup survives the
                // strip and stops the run here, before aapt sees it.
                if (rest.contains("<macro")) {
                    throw new IllegalStateException("a <macro> this build cannot expand (not plain text) in " + f);
                }
                Files.writeString(f, rest);
            }
        }
        // With no definitions found, the files are not read a second time.
        if (macros.isEmpty()) {
            return;
        }
        for (Path f : files) {
            String xml = Files.readString(f);
            if (!xml.contains("@macro/")) {
                continue;
            }
            // Replacement repeats because a value may itself name a macro. Example: with a =
            // "@macro/b" and b = "@string/title", round 0 turns @macro/a into @macro/b and round 1
            // into @string/title. If @macro/ is still there after eleven rounds, the run throws.
            for (int depth = 0; xml.contains("@macro/"); depth++) {
                if (depth > 10) {
                    throw new IllegalStateException("macro loop or unknown macro in " + f);
                }
                Matcher m = MACRO_USE.matcher(xml);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    // A use with no definition throws at once instead of being left for aapt.
                    String value = macros.get(m.group(1));
                    if (value == null) {
                        throw new IllegalStateException("unknown macro @macro/" + m.group(1) + " in " + f);
                    }
                    m.appendReplacement(sb, Matcher.quoteReplacement(value));
                }
                m.appendTail(sb);
                xml = sb.toString();
            }
            Files.writeString(f, xml);
        }
    }

    private static void collectIds(Path res, Set<String> ids) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                Matcher m = ID_REF.matcher(Files.readString(f));
                while (m.find()) {
                    ids.add(m.group(1));
                }
            }
        }
    }

    /**
     * Reads the archive's text AndroidManifest.xml. Returns null when the entry or its package
     * attribute is missing, and run then writes no R class for that archive.
     */
    private static String manifestPackage(Path aar) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry e = zip.getEntry("AndroidManifest.xml");
            if (e == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(e)) {
                Matcher m = PACKAGE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return m.find() ? m.group(1) : null;
            }
        }
    }

    /**
     * Blank lines are dropped. A missing entry gives an empty list, which run treats as having no
     * symbols.
     */
    private static List<String> readEntryLines(Path aar, String name) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry e = zip.getEntry(name);
            if (e == null) {
                return List.of();
            }
            try (InputStream in = zip.getInputStream(e)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines()
                        .filter(l -> !l.isBlank()).toList();
            }
        }
    }

    /** "type name" -> value, from R.txt lines such as {@code int attr foo 0x7f040001}. */
    private static Map<String, String> parseSymbols(List<String> lines) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String line : lines) {
            // The split stops at four fields, so array values keep their spaces. Example: "int[]
            // styleable Foo { 0x7f040001, 0x7f040002 }" gives the key "int[] styleable Foo" and
            // the value "{ 0x7f040001, 0x7f040002 }". Shorter lines are ignored, and a repeated
            // key keeps its last value.
            String[] f = line.trim().split("\\s+", 4);
            if (f.length == 4) {
                out.put(f[0] + " " + f[1] + " " + f[2], f[3]);
            }
        }
        return out;
    }

    /** Writes gen/pkg/R.java; returns how many of the library's symbols the app's table lacks. */
    private static int writeLibraryR(Path gen, String pkg, List<String> libLines, Map<String, String> app)
            throws IOException {
        // TreeMaps sort types and names, so the same inputs give the same R.java text.
        Map<String, Map<String, String>> byType = new java.util.TreeMap<>();
        int missing = 0;
        for (String key : parseSymbols(libLines).keySet()) {
            String[] f = key.split(" ");
            // Only the library's keys are used; its own values are dropped in favour of the ids
            // aapt assigned in the app.
            String value = app.get(key);
            // forAapt1 renamed android:lStar, so aapt's table holds the key under the new name.
            // Example: "int styleable ColorStateListItem_android_lStar" is looked up as "int
            // styleable ColorStateListItem_android_lStar_unsupported".
            if (value == null && f[1].equals("styleable") && f[2].endsWith("_android_lStar")) {
                value = app.get(key.replace("_android_lStar", "_" + UNSUPPORTED_LSTAR));
            }
            if (value == null) {
                missing++;
                // A symbol the app lacks still gets a declaration, so code naming it compiles: 0
                // for an int and an empty array for int[].
                value = f[0].equals("int[]") ? "{ }" : "0";
            }
            // Fields are static but not final, so they are not compile-time constants and javac
            // does not copy their values into classes that read them.
            String decl = f[0].equals("int[]") ? "int[] " + f[2] + " = new int[] " + value
                    : "int " + f[2] + " = " + value;
            byType.computeIfAbsent(f[1], k -> new java.util.TreeMap<>()).put(f[2], decl);
        }
        StringBuilder sb = new StringBuilder("/* Written by buildtools/AndroidPrebuild.java from the library's R.txt"
                + " and the app's ids. */\npackage " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String decl : t.getValue().values()) {
                sb.append("    public static ").append(decl).append(";\n");
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        // Example: package com.example.lib gives gen-libs/com/example/lib/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb);
        return missing;
    }

    /**
     * Normalizing resolves any ".." before the prefix check, so an entry such as ../../x that
     * would leave root throws instead of being written.
     */
    private static Path safeResolve(Path root, String entry) {
        Path out = root.resolve(entry).normalize();
        if (!out.startsWith(root)) {
            throw new IllegalStateException("entry outside its folder: " + entry);
        }
        return out;
    }

    /**
     * A missing list means nothing was copied before, so the result is false. An empty list gives
     * true, since there was nothing to copy. Only the first listed file is checked.
     */
    private static boolean firstListedExists(Path list, Path root) throws IOException {
        if (!Files.exists(list)) {
            return false;
        }
        try (Stream<String> lines = Files.lines(list)) {
            return lines.findFirst().map(rel -> Files.exists(root.resolve(rel))).orElse(true);
        }
    }

    /**
     * Each name goes through safeResolve, so a name pointing outside root throws. Files that are
     * already gone are ignored by deleteIfExists.
     */
    private static void removeListed(Path list, Path root) throws IOException {
        if (!Files.exists(list)) {
            return;
        }
        for (String rel : Files.readAllLines(list)) {
            if (!rel.isBlank()) {
                Files.deleteIfExists(safeResolve(root, rel));
            }
        }
    }

    /**
     * Reverse path order puts a folder's entries before the folder, so each folder is empty when
     * it is deleted. IOException is wrapped because the forEach lambda cannot throw checked
     * exceptions.
     */
    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> {
                try {
                    Files.delete(p);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }
}
