package mainapp.moduleInterfaces;

import java.util.List;

/**
 * A class that implements this interface is able to
 * initialize, compile and produce output for given file paths and operations.
 * <br><br>
 * All functions return True on success and False otherwise.
 * <br><br>
 * The following Enums should be used:
 * <br><br>
 * {@link mainapp.enums.ModuleType#CODE_COMPILATION} <br>
 * {@link mainapp.enums.FilePathType#SOURCE_CODE} <br>
 * {@link mainapp.enums.FilePathType#INPUT_OUTPUT} <br>
 * {@link mainapp.enums.FilePathType#OUTPUT} <br>
 *
 */
public interface ICodeCompilationModule extends IModule {

    /**
     * Returns absolute file path of a directory into which String sourceFiles should be copied in before calling {@link #compileSource(String)} <br>
     * This function may return null if no source files are needed.
     * @param inputFileName
     * @return file path of a directory or null
     */
    String sourceTargetDirectoryPath(String inputFileName);

    /**
     * Returns absolute file path of a directory into which String inputFiles should be copied in before calling {@link #runProgram(String)} <br>
     * This function may return null if no input files are needed.
     * @param inputFileName
     * @return file path of a directory or null
     */
    String inputTargetDirectoryPath(String inputFileName);

    /**
     * Returns absolute file path of an output file from the produced program <br>
     * @param outputName name of the output (ID)
     * @return file path of an file (should contain File extension)
     */
    String programOutputFilePath(String outputName);

    /**
     * Initializes this module and prepares it to for compiling and running programs. <br>
     * This function should be called before calling {@link #sourceTargetDirectoryPath(String)}, {@link #compileSource(String)}, {@link #runProgram(String)} or {@link #programOutputFilePath(String)}.
     * @param inputFileNames List of names (IDs) of students in the current batch to be processed
     * @return program operation success (true) or failure (false)
     */
    boolean initialize(List<String> inputFileNames);

    /**
     * Compiles input files in {@link #sourceTargetDirectoryPath(String)} and produces an executable program.
     * @param name name of the current compiled program (ID)
     * @return program operation success (true) or failure (false)
     */
    boolean compileSource(String name);

    /**
     * Runs the program produced by {@link #compileSource(String)}
     * @param name name of the current program to run (ID)
     * @return program operation success (true) or failure (false)
     */
    boolean runProgram(String name);

    /**
     * Given a batch of input filenames remove any files produced by previous functions.
     * @param inputFileNames of the current batch to remove all files from
     * @return program operation success (true) or failure (false)
     */
    boolean cleanUp(List<String> inputFileNames);
}
