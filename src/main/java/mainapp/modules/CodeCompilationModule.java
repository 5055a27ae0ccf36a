/*
 * Gives every student a folder under one temporary working folder, holding a source_code folder,
 * an input_output folder and an output.txt file. Sources fetched into source_code are compiled in
 * place with the system Java compiler. Main then runs in a separate JVM with input_output as its
 * working folder, and its console text goes to output.txt. The same output.txt holds compiler
 * messages after a failed compile and program output after each run, each write replacing the
 * last.
 */
package mainapp.modules;

import static mainapp.enums.FilePathType.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import javax.tools.ToolProvider;
import mainapp.enums.FilePathType;
import mainapp.moduleInterfaces.ICodeCompilationModule;

/** Compiles Java hand-ins and runs their class Main, in a working folder with a sub-folder a name. */
public class CodeCompilationModule extends DirectoryModule implements ICodeCompilationModule {

    public CodeCompilationModule() {
        try {
            // A temporary folder makes the module configured from the start; if it cannot be made,
            // directory stays null and the module reports not configured.
            directory = Files.createTempDirectory("compilation").toFile();
        } catch (IOException e) {
            directory = null;
        }
    }

    /** @return the file name that a path type stands for */
    static String fileName(FilePathType type) {
        // e.g. SOURCE_CODE gives "source_code" and OUTPUT gives "output.txt".
        return type.name().toLowerCase() + (type == OUTPUT ? ".txt" : "");
    }

    private Path path(String name, FilePathType type) {
        return directory.toPath().resolve(name).resolve(fileName(type));
    }

    @Override
    public String sourceTargetDirectoryPath(String inputFileName) {
        return path(inputFileName, SOURCE_CODE).toString();
    }

    @Override
    public String inputTargetDirectoryPath(String inputFileName) {
        return path(inputFileName, INPUT_OUTPUT).toString();
    }

    @Override
    public String programOutputFilePath(String outputName) {
        return path(outputName, OUTPUT).toString();
    }

    @Override
    public boolean initialize(List<String> inputFileNames) {
        try {
            for (String name : inputFileNames) {
                Files.createDirectories(path(name, SOURCE_CODE));
                Files.createDirectories(path(name, INPUT_OUTPUT));
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean compileSource(String name) {
        // Class files go into the source folder itself, which is why runProgram puts that same
        // folder on the class path.
        List<String> arguments = new ArrayList<>(List.of("-d", sourceTargetDirectoryPath(name)));
        try (Stream<Path> files = Files.walk(path(name, SOURCE_CODE));
             OutputStream messages = Files.newOutputStream(path(name, OUTPUT))) {
            files.map(Path::toString).filter(file -> file.endsWith(".java")).forEach(arguments::add);
            // Both compiler streams go to output.txt, and only exit status 0 counts as compiled.
            return ToolProvider.getSystemJavaCompiler().run(null, messages, messages, arguments.toArray(new String[0])) == 0;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean runProgram(String name) {
        Path java = Path.of(System.getProperty("java.home"), "bin", "java");
        try {
            // The program runs from input_output, so relative paths such as "in.txt" find the
            // copied segment files; stderr is merged into output.txt.
            Process program = new ProcessBuilder(java.toString(), "-cp", sourceTargetDirectoryPath(name), "Main")
                    .directory(path(name, INPUT_OUTPUT).toFile())
                    .redirectErrorStream(true)
                    .redirectOutput(path(name, OUTPUT).toFile())
                    .start();
            // Closing stdin at once gives a program that reads console input an immediate end of
            // input.
            program.getOutputStream().close();
            return program.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    @Override
    public boolean cleanUp(List<String> inputFileNames) {
        try {
            for (String name : inputFileNames) {
                Path folder = directory.toPath().resolve(name);
                if (!Files.exists(folder)) continue;
                try (Stream<Path> files = Files.walk(folder)) {
                    // Reverse order puts each file before its parent folder, so every folder is
                    // empty when it is deleted; the student folder itself goes last.
                    for (Path file : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) Files.delete(file);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
