package mainapp.moduleInterfaces;

import java.util.List;

/**
 * A class that implements this interface will be able to get all additional files of an assignment,
 * add Compilation and Duplicate Detection, partial or fully scores of the current assignment.
 * Calculate and get final scores for each assignment in the batch.
 * <br><br>
 * The solution score is a value in the range [0.0 to 1.0]
 * and is displayed in Percentage from 0% to 100%.
 * <br><br>
 * The following Enums should be used: <br> <br>
 * {@link mainapp.enums.ModuleType#SOLUTION_SCORING} <br>
 * {@link mainapp.enums.FilePathType#INPUT_OUTPUT} <br>
 * {@link mainapp.enums.FilePathType#OUTPUT} <br>
 *
 * @see #fetchInputFile(int, String)
 * @see #addSourceScore(String, String)
 * @see #addOutputScore(String, int, String)
 * @see #scoreSolution(String)
 */
public interface ISolutionScoringModule extends IModule {

    /**
     * @return the number of segments in the current assignment to be scored manually
     */
    int numberOfSegments();

    /**
     * @return the names of segments in the current assignment to be scored manually
     */
    List<String> segmentNames();

    /**
     * Each Input-Output Segment of the assignment may require additional input file(s) to be read when running the current program <br>
     * Before calling this function, {@link ICodeCompilationModule#initialize(List)} should have been called on the {@link ICodeCompilationModule} belonging to this module. <br>
     * Here you can copy the required input files to a directory, specified by {@link ICodeCompilationModule#inputTargetDirectoryPath(String)}.
     *
     * @param segmentNumber The number of the current segment
     * @param name Name of the current assignment
     * @return If copying the Input files was successful or not
     */
    boolean fetchInputFile(int segmentNumber, String name);

    /**
     * Called by CodingBlueprint once before scoring the assignment. <br>
     * It may be called with null for messageWindowText, to indicate the current assignment has not produced any compilation errors.
     *
     * @param studentName Name of the current assignment
     * @param messageWindowText Compilation errors of the current assignment, formatted as desired by the compiler or a null String value if no errors.
     */
    void addSourceScore(String studentName, String messageWindowText);

    /**
     * Called by CodingBlueprint for each assignment after running each of the segments.
     *
     * @param studentName Name of the current assignment.
     * @param segmentNumber The segment, running of which, resulted in the generated file.
     * @param outputWindowText Output of the program relating to the current segment, formatted as desired by the compiler.
     */
    void addOutputScore(String studentName, int segmentNumber, String outputWindowText);

    /**
     * Called by CodingBlueprint after calling {@link #addSourceScore(String, String)} and {@link #addOutputScore(String, int, String)} maximum number of times (corresponding to the number of segments). <br>
     * May be also called directly after running DuplicateDetection without any additional functions, you should be able to return a combined score result.
     *
     * This function should be also prepared to be called multiple times more than once for the same assignment if the user tries to re-score (modify score) the last assignment.
     *
     * @param name Name of the current assignment.
     * @return The Final solution score in the range [0.0 to 1.0] corresponding to 0% to 100% respectively, or -1.0 on error.
     */
    double scoreSolution(String name);

    /**
     * This function should produce a list of the same length as the number of segments containing the results of that segment in the same order as {@link #segmentNames()} and
     * {@link #numberOfSegments()} and containing the result values in the range [0.0 to 1.0].
     * The segment score is a value in the range [0.0 to 1.0] and is displayed in Percentage from 0% to 100%.
     *
     * @param studentName Name of the current assignment.
     * @return value in the range [0.0 to 1.0] for the result of that segment, or -1.0 on error. The length of the list should be the same as the number of segments
     */
    List<Double> scorePerSegment(String studentName);

}
