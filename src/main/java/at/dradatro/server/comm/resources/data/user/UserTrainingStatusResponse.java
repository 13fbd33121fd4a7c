/*
 * Response holding a single integer training status.
 */
package at.dradatro.server.comm.resources.data.user;

@SuppressWarnings("unused")
public class UserTrainingStatusResponse {
    /**
     * Primitive int, so the no-arg constructor leaves it at 0 rather than null, and a status of 0
     * cannot be told apart from one that was never set.
     */
    private int trainingStatus;

    public UserTrainingStatusResponse() {
    }
    
    public UserTrainingStatusResponse(int trainingStatus) {
        // Routes through the setter, so any logic later added to setTrainingStatus also runs for
        // constructor input.
        setTrainingStatus(trainingStatus);
    }

    public int getTrainingStatus() {
        return trainingStatus;
    }

    public void setTrainingStatus(int trainingStatus) {
        this.trainingStatus = trainingStatus;
    }
}
