/*
 * Evaluates arithmetic formulas with +, -, * and / and parentheses, using an operator stack and a
 * value stack. tokenize splits the text at operator characters. evaluate then applies each
 * operator once one of equal or lower priority arrives, or once its closing parenthesis is
 * reached. The overloads turn hex byte text into the values A, B, C and so on, and write them into
 * the formula as text before parsing.
 */
package com.ixrovia.obd2stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class Evaluator {

    /**
     * '(' and ')' get the lowest priority, so the operator-popping loop stops at an open
     * parenthesis and never applies it.
     */
    public static Map<Character, Integer> priority = new HashMap<>();
    static {
        priority.put('+', 3);
        priority.put('-', 3);
        priority.put('/', 5);
        priority.put('*', 5);
        priority.put('(', 1);
        priority.put(')', 1);
    }

    public Evaluator() {
    }

    /**
     * Example: "2+3*4" gives the tokens 2, +, 3, *, 4; '*' outranks '+' and is pushed, then the
     * final loop applies * to get 12 and + to get 14. Because the loop uses <=, equal priorities
     * apply left to right, so "8-2-1" gives 5.
     */
    public double evaluate(String expression) throws EvaluationException {
        Stack<Double> valuesStack = new Stack<>();
        Stack<Character> operatorStack = new Stack<>();

        String[] tokens = tokenize(expression);

        for (int i = 0; i < tokens.length; i++) {
            String element = tokens[i];
            if (element.length() == 1 && priority.containsKey(element.charAt(0))) {
                char operator = element.charAt(0);
                if (element.equals(")")) {
                    while (operatorStack.peek() != '(') {
                        executeOperation(valuesStack, operatorStack);
                    }
                    operatorStack.pop();
                } else if (element.equals("(")) {
                    operatorStack.add(element.charAt(0));
                } else {
                    while ((operatorStack.size() > 0) && (priority.get(operator) <= priority.get(operatorStack.peek()))) {
                        executeOperation(valuesStack, operatorStack);
                    }
                    operatorStack.add(operator);
                }
            } else {
                // Any token that is not an operator must parse as a double; a variable name left
                // in the formula fails here with NumberFormatException.
                double number = Double.valueOf(element);
                valuesStack.add(number);
            }
        }
        while (operatorStack.size() > 0) {
            executeOperation(valuesStack, operatorStack);
        }
        // A leading minus such as "-5" leaves '-' with only one value, so executeOperation throws
        // before this check is reached.
        if (valuesStack.size() == 1) {
            return valuesStack.get(0);
        } else {
            throw new EvaluationException("Values stack does not have exactly 1 element");
        }
    }

    public double evaluate(String formula, Map<String, Double> variables) throws EvaluationException {
        // Replacement is plain substring text, with each value written as Double.toString, so A=26
        // turns "A-40" into "26.0-40".
        for (String key : variables.keySet()) {
            formula = formula.replace(key, variables.get(key).toString());
        }

        return evaluate(formula);
    }

    public double evaluate(String formula, byte[] bytes) throws EvaluationException {
        // The bytes are ASCII hex digits, two for each value, so "1AF8" gives the values 26 and
        // 248.
        if (bytes.length % 2 != 0) {
            throw new EvaluationException("The number of bytes must be an even number");
        }
        double[] doubles = new double[bytes.length / 2];

        for (int i=0; i < doubles.length; i++) {
            // A non-hex character makes Integer.parseInt throw NumberFormatException, which is not
            // an EvaluationException.
            doubles[i] = Integer.parseInt("" + (char)bytes[i*2] + (char)bytes[i*2 + 1], 16);
        }
        return evaluate(formula, doubles);
    }

    public double evaluate(String formula, double... values) throws EvaluationException {
        Map<String, Double> formulaVariables = new HashMap<>();

        for (int i=0; i < values.length; i++) {
            // Values are named A, B, C... in order; "(256*A+B)/100" with 1 and 44 gives 3.0.
            formulaVariables.put("" + (char)('A' + i), values[i]);
        }

        return evaluate(formula, formulaVariables);
    }

    /**
     * The right-hand operand is popped first, so "9-4" computes 9 minus 4.
     */
    public void executeOperation(Stack<Double> valuesStack, Stack<Character> operatorStack) throws EvaluationException {
        if ((operatorStack.size() == 0) || (valuesStack.size() <= 1)) {
            throw new EvaluationException("not enough values of priority");
        }

        char operation = operatorStack.pop();
        double val2 = valuesStack.pop();
        double val1 = valuesStack.pop();

        Double value = null;

        if (operation == '+') {
            value = val1 + val2;
        }

        if (operation == '-') {
            value = val1 - val2;
        }

        if (operation == '*') {
            value = val1 * val2;
        }

        if (operation == '/') {
            // A zero divisor throws instead of producing infinity.
            if (val2 == 0) {
                throw new EvaluationException("Div by 0");
            }
            value = val1 / val2;
        }

        // Reached when the popped operator is '(', which a formula left without its ')' leaves on
        // the stack.
        if (value == null) {
            throw new EvaluationException(operation + " was not recognized as an operator ");
        }
        valuesStack.add(value);
    }

    /**
     * Characters other than operators and spaces join into one token, so "12 + 3.5" gives 12, +,
     * 3.5.
     */
    public String[] tokenize(String expression) {
        List<String> elements = new ArrayList<>();
        StringBuilder previous = new StringBuilder();
        for (int i=0; i < expression.length(); i++) {
            Character character = expression.charAt(i);
            if (priority.containsKey(character)) {
                if (previous.length() > 0) elements.add(previous.toString());
                previous = new StringBuilder();
                elements.add(character.toString());
            } else if (character != ' '){
                previous.append(character.toString());
            }
        }
        if (previous.length() > 0) elements.add(previous.toString());
        return elements.toArray(new String[0]);
    }
}
