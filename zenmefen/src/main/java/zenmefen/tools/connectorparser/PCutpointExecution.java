/*
 * Records one cutpoint execution: its name, an adaptation kind, a raw parameter string and an
 * execution number.
 */
package zenmefen.tools.connectorparser;

public class PCutpointExecution {

    /**
     * These are the four adaptation kinds, and setCutpointAdaptationType stores any int without
     * checking it against them.
     */
    public static final int BEFORE = 0;
    public static final int AFTER = 1;
    public static final int REPLACE = 2;
    public static final int DEFAULT = 3;
    
    private String cutpointexecutionname = null;
    /**
     * Starts as DEFAULT, which is 3, until another kind is set.
     */
    private int cutpointadaptatationtype = DEFAULT;    
    
    private String parameters = null;
    /**
     * Stays 0 unless setExecutionNumber is called.
     */
    private int executionnumber;
    
    PCutpointExecution(){}
    
    public void setCutpointExecutionName(String aCutpointExecutionName){
        this.cutpointexecutionname = aCutpointExecutionName;
    }
    
    public String getCutpointExecutionName(){
        return this.cutpointexecutionname;
    }
    
    public void setCutpointAdaptationType(int aType){
        this.cutpointadaptatationtype = aType;
    }
    
    public int getCutpointAdaptationType(){
        return this.cutpointadaptatationtype;
    }

    public void setParameter(String aParameters){
        this.parameters = aParameters;
    }
    
    public String getParameters(){
        return this.parameters;
    }
    
    public void setExecutionNumber(int aNumber) {
        executionnumber = aNumber;
    }
    
    public int getExecutionNumber() {
        return executionnumber;
    }
    
}
